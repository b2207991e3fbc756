package org.alnovel.model.users.products;

/**
 * The data of user management product that is saved
 */
public abstract class UserManagementProductDTO extends ProductDTO {

    private static final long serialVersionUID = 1027586623L;
}
