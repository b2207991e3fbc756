package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product transfer status flow that is saved
 */
public class ProductTransferStatusFlowDTO extends EntityDTO {

    private static final long serialVersionUID = 1649468184L;
}
