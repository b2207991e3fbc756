package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product my contact field that is saved
 */
public class ProductMyContactFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 91297266L;
}
