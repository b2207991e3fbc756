package org.alnovel.model.users.products;

/**
 * The data of product my token type that is saved
 */
public class ProductMyTokenTypeDTO extends ProductTokenTypeDTO {

    private static final long serialVersionUID = -715935856L;
}
