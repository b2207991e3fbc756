package org.alnovel.model.users.products;

/**
 * What is needed to show admin product
 */
public class AdminProductData extends UserManagementProductData<AdminProductDTO> {

    private static final long serialVersionUID = -1514524670L;
}
