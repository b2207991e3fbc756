package org.alnovel.model.users.products;

/**
 * The data of user product password action that is saved
 */
public class UserProductPasswordActionDTO extends ProductPasswordActionDTO {

    private static final long serialVersionUID = -2143971542L;
}
