package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product my profile field that is saved
 */
public class ProductMyProfileFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 1289808623L;
}
