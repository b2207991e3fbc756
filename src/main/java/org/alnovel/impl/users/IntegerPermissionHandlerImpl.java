/*
 * Ties one permission to an integer product property. getValue reads the property from an entity
 * through a querydsl number path. writePermissions grants the permission when the DTO's integer is
 * above zero and removes it otherwise.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.NumberPath;

import java.util.Collection;

import org.alnovel.entities.users.Product;
import org.alnovel.impl.utils.validation.EntityPropertyAccess;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class IntegerPermissionHandlerImpl<P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData>
        extends SingleOnePermissionPermissionHandlerImpl<Integer, P, DTO, AD> {

    private org.alnovel.impl.utils.validation.PropertyAccess access;

    public IntegerPermissionHandlerImpl(final Permission permission, final NumberPath<Integer> intPath,
            final org.alnovel.model.Property<Integer, ? super DTO> dtoProperty, final MessageKey key) {
        // The entity side of the property is read through access, not through the superclass.
        super(permission, dtoProperty, null, key);
        this.access = new EntityPropertyAccess(intPath);
    }

    @Override
    public Integer getValue(final P entity) {
        return (Integer) access.get(entity);
    }

    @Override
    public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
        Integer value = dto.get(dtoProperty);
        // A null value counts as 0. So null, 0 or a negative value removes the permission, while 3
        // adds it.
        CollectionHelper.addOrRemove(permissions, permission, (value == null ? 0 : value.intValue()) > 0);
    }
}
