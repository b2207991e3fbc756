/*
 * Base for permission handlers whose value is a single enum read from a product entity. The
 * constructor wraps an optional Querydsl enum path in an EntityPropertyAccess and passes null as
 * the third superclass argument. getValue then reads the product through that access, or returns
 * null when no path was given.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.EnumPath;

import org.alnovel.entities.users.Product;
import org.alnovel.impl.utils.validation.EntityPropertyAccess;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.utils.MessageKey;

public abstract class EnumPermissionHandlerImpl<E extends Enum<E>, P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData> extends SingleOnePermissionPermissionHandlerImpl<E, P, DTO, AD> {

    private org.alnovel.impl.utils.validation.PropertyAccess access;

    public EnumPermissionHandlerImpl(final Permission permission, final EnumPath<E> path, final org.alnovel.model.Property<E, ? super DTO> property, final MessageKey noPermissionErrorKey) {
        super(permission, property, null, noPermissionErrorKey);
        if (path != null) {
            access = new EntityPropertyAccess(path);
        }
    }

    @Override
    public E getValue(final P product) {
        // The cast is unchecked. The actual enum type comes from the path given to the
        // constructor.
        return access == null ? null : (E) access.get(product);
    }
}
