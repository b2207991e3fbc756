package org.alnovel.model.users.groups;

import org.alnovel.model.users.products.ProductsCollections;

/**
 * Group products collections
 */
public class GroupProductsCollections extends ProductsCollections {

    private static final long serialVersionUID = 931879907L;
}
