/*
 * Holds the three values a permission handler is built from: the product DTO property, the
 * active-products data property and the label key, each set once in the constructor.
 */
package org.alnovel.impl.users;

import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.utils.MessageKey;

public abstract class BasePermissionHandlerImpl<DTOT, ADT, DTO extends ProductDTO, AD extends ActiveProductsData> extends PermissionHandlerImpl<DTO, AD> {

    protected final org.alnovel.model.Property<DTOT, ? super DTO> dtoProperty;
    /**
     * No getter exposes this value; subclasses read it through the protected field.
     */
    protected final org.alnovel.model.Property<ADT, ? super AD> dataProperty;
    protected final MessageKey key;

    public BasePermissionHandlerImpl(final org.alnovel.model.Property<DTOT, ? super DTO> dtoProperty, final org.alnovel.model.Property<ADT, ? super AD> dataProperty, final MessageKey key) {
        this.dtoProperty = dtoProperty;
        this.dataProperty = dataProperty;
        this.key = key;
    }

    @Override
    public org.alnovel.model.Property<?, ? super DTO> getDTOProperty() {
        return dtoProperty;
    }

    @Override
    public MessageKey getKey() {
        return key;
    }

}
