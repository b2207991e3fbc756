package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product voucher that is saved
 */
public abstract class ProductVoucherDTO extends EntityDTO {

    private static final long serialVersionUID = -498354180L;
}
