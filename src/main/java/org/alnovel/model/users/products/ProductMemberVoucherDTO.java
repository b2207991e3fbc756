package org.alnovel.model.users.products;

/**
 * The data of product member voucher that is saved
 */
public class ProductMemberVoucherDTO extends ProductVoucherDTO {

    private static final long serialVersionUID = -60269217L;
}
