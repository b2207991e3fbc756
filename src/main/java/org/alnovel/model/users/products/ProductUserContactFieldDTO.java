package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product user contact field that is saved
 */
public class ProductUserContactFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 371153762L;
}
