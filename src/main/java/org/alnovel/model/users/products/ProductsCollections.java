package org.alnovel.model.users.products;

import org.alnovel.model.Bean;

/**
 * Products collections
 */
public abstract class ProductsCollections extends Bean {

    private static final long serialVersionUID = 711716947L;
}
