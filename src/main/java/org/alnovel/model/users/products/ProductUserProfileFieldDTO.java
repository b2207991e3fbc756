package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product user profile field that is saved
 */
public class ProductUserProfileFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 1603183743L;
}
