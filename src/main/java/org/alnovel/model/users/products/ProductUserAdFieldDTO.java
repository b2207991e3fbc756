package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product user ad field that is saved
 */
public class ProductUserAdFieldDTO extends EntityDTO {

    private static final long serialVersionUID = -1785528986L;
}
