package org.alnovel.model.users.products;

/**
 * What is needed to show active admin products
 */
public class ActiveAdminProductsData extends ActiveProductsData {

    private static final long serialVersionUID = 1046195859L;
}
