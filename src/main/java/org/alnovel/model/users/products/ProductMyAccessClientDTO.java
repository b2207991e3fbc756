/*
 * Adds a single enable flag to the parent access client settings, exposed through the ENABLE
 * property constant.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * The data of product my access client that is saved
 */
public class ProductMyAccessClientDTO extends ProductAccessClientDTO {

    private static final long serialVersionUID = -1902584005L;

    public static final BasicProperty<Boolean, ProductMyAccessClientDTO> ENABLE = new BasicProperty<>(ProductMyAccessClientDTO.class, "enable", Boolean.class, ProductMyAccessClientDTO::isEnable, ProductMyAccessClientDTO::setEnable);

    /**
     * Defaults to false; ENABLE boxes it as Boolean, so a null written through the constant fails
     * on unboxing.
     */
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

}
