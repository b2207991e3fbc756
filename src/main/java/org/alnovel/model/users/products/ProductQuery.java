package org.alnovel.model.users.products;

import org.alnovel.model.QueryParameters;

/**
 * Parameters to search products
 */
public class ProductQuery extends QueryParameters {

    private static final long serialVersionUID = -1379589886L;
}
