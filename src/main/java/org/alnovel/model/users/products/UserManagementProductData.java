package org.alnovel.model.users.products;

/**
 * What is needed to show user management product
 */
public class UserManagementProductData<DTO extends UserManagementProductDTO> extends ProductData<DTO> {

    private static final long serialVersionUID = -1065458553L;
}
