package org.alnovel.model.users.products;

/**
 * The data of product broker voucher that is saved: what brokers do with the vouchers of their members, as members do with
 * their own, and refund them
 */
public class ProductBrokerVoucherDTO extends ProductUserVoucherDTO {

    private static final long serialVersionUID = -887462795L;

}
