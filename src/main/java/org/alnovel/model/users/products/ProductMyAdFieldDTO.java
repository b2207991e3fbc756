package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product my ad field that is saved
 */
public class ProductMyAdFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 311521084L;
}
