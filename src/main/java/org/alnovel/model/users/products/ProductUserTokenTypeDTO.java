package org.alnovel.model.users.products;

/**
 * The data of product user token type that is saved
 */
public class ProductUserTokenTypeDTO extends ProductTokenTypeDTO {

    private static final long serialVersionUID = -1962512603L;
}
