/*
 * Grants one permission when a set-valued DTO property is not empty and removes it otherwise. No
 * active-data property is given to the base handler, so this handler works only with DTO values.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * A permission handler which maps a single permission to a collection DTO field, granted when the collection is not empty
 * 
 */
public class CollectionPermissionHandlerImpl<T, DTO extends ProductDTO, AD extends ActiveProductsData> extends BasePermissionHandlerImpl<Set<T>, Set<T>, DTO, AD> {

    private final Permission permission;

    public CollectionPermissionHandlerImpl(Permission permission, SetProperty<T, ? super DTO> dtoProperty, MessageKey key) {
        // The data property is null: no active-data field maps to this permission.
        super(dtoProperty, null, key);
        this.permission = permission;
    }

    @Override
    public List<Permission> getPermissions() {
        // The single handled permission is the only one this handler reports.
        return Collections.singletonList(permission);
    }

    @Override
    public void writePermissions(DTO dto, Collection<Permission> permissions) {
        Collection<?> collection = dto.get(dtoProperty);
        // Example: an empty set removes the permission; a set with one group grants it.
        CollectionHelper.addOrRemove(permissions, permission, CollectionHelper.isNotEmpty(collection));
    }
}
