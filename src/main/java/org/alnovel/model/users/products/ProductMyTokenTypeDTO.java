/*
 * Adds one enable flag, false until set, to the token type settings inherited from
 * ProductTokenTypeDTO; being concrete, it can be instantiated where its abstract parent cannot,
 * and ENABLE describes only this added field.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * The data of product my token type that is saved
 */
public class ProductMyTokenTypeDTO extends ProductTokenTypeDTO {

    private static final long serialVersionUID = -715935856L;

    public static final BasicProperty<Boolean, ProductMyTokenTypeDTO> ENABLE = new BasicProperty<>(ProductMyTokenTypeDTO.class, "enable", Boolean.class, ProductMyTokenTypeDTO::isEnable, ProductMyTokenTypeDTO::setEnable);

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

}
