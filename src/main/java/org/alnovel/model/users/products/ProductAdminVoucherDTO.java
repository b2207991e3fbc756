package org.alnovel.model.users.products;

/**
 * The data of product admin voucher that is saved
 */
public class ProductAdminVoucherDTO extends ProductVoucherDTO {

    private static final long serialVersionUID = 588823424L;
}
