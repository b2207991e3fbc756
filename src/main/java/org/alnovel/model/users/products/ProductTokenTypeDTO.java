package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product token type that is saved
 */
public abstract class ProductTokenTypeDTO extends EntityDTO {

    private static final long serialVersionUID = 16274420L;
}
