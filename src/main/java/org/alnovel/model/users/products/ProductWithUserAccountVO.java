package org.alnovel.model.users.products;

/**
 * A view of product with user account
 */
public class ProductWithUserAccountVO extends ProductVO {

    private static final long serialVersionUID = -602518506L;
}
