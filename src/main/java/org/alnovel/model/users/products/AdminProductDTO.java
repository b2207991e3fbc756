package org.alnovel.model.users.products;

/**
 * The data of admin product that is saved
 */
public class AdminProductDTO extends UserManagementProductDTO {

    private static final long serialVersionUID = 1236466023L;
}
