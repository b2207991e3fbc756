package org.alnovel.model.users.products;

/**
 * The data of product broker voucher that is saved
 */
public class ProductBrokerVoucherDTO extends ProductVoucherDTO {

    private static final long serialVersionUID = -887462795L;
}
