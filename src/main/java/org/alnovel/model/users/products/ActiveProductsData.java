package org.alnovel.model.users.products;

import org.alnovel.model.Bean;

/**
 * What is needed to show active products
 */
public class ActiveProductsData extends Bean {

    private static final long serialVersionUID = -733185962L;
}
