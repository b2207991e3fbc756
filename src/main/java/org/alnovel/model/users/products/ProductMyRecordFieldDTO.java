package org.alnovel.model.users.products;

/**
 * The data of product my record field that is saved
 */
public class ProductMyRecordFieldDTO extends ProductRecordFieldDTO {

    private static final long serialVersionUID = 1488780937L;
}
