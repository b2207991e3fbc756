package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product record field that is saved
 */
public class ProductRecordFieldDTO extends EntityDTO {

    private static final long serialVersionUID = -316261450L;
}
