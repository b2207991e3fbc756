package org.alnovel.model.users.products;

/**
 * The data of product user voucher that is saved
 */
public class ProductUserVoucherDTO extends ProductVoucherDTO {

    private static final long serialVersionUID = -1183085802L;
}
