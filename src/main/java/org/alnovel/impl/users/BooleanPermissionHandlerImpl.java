/*
 * Maps one permission to a boolean: the permission's presence in a product's or user's permission
 * collection reads as true, and writing the DTO value adds or removes it. The handled permission
 * and both properties are inherited fields set through the superclass constructor.
 */
package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.users.Product;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Common class for permission handlers which map a permission to a boolean DTO field
 * 
 */
public class BooleanPermissionHandlerImpl<P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData> extends SingleOnePermissionPermissionHandlerImpl<Boolean, P, DTO, AD> {

    public BooleanPermissionHandlerImpl(Permission permission, Property<Boolean, ? super DTO> dtoProperty, Property<Boolean, ? super AD> dataProperty, MessageKey key) {
        super(permission, dtoProperty, dataProperty, key);
    }

    @Override
    public Boolean getValue(P product) {
        // True only when the product's own permission collection contains the handled permission.
        return product.getPermissions().contains(permission);
    }

    @Override
    public void readPermissions(Collection<Permission> permissions, AD data) {
        boolean flag = permissions.contains(permission);
        // The active-data property is optional; when it is null the data object is left untouched.
        if (dataProperty != null) {
            data.set(dataProperty, flag);
        }
    }

    @Override
    public void readPermissions(Collection<Permission> permissions, DTO dto) {
        boolean flag = permissions.contains(permission);
        dto.set(dtoProperty, flag);
    }

    @Override
    public void writePermissions(DTO dto, Collection<Permission> permissions) {
        Boolean flag = dto.get(dtoProperty);
        // A null DTO value counts as false, so the permission is removed rather than kept.
        CollectionHelper.addOrRemove(permissions, permission, Boolean.TRUE.equals(flag));
    }
}
