package org.alnovel.model.users.products;

/**
 * What is needed to show active user products
 */
public class ActiveUserProductsData extends ActiveProductsData {

    private static final long serialVersionUID = 807756065L;
}
