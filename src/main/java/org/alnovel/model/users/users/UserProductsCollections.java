package org.alnovel.model.users.users;

import org.alnovel.model.users.products.ProductsCollections;

/**
 * User products collections
 */
public class UserProductsCollections extends ProductsCollections {

    private static final long serialVersionUID = 2055525965L;
}
