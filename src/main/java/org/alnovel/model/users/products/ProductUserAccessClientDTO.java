package org.alnovel.model.users.products;

/**
 * The data of product user access client that is saved
 */
public class ProductUserAccessClientDTO extends ProductAccessClientDTO {

    private static final long serialVersionUID = -1644785237L;
}
