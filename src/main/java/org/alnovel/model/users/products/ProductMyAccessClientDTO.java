package org.alnovel.model.users.products;

/**
 * The data of product my access client that is saved
 */
public class ProductMyAccessClientDTO extends ProductAccessClientDTO {

    private static final long serialVersionUID = -1902584005L;
}
