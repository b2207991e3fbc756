package org.alnovel.model.users.products;

import org.alnovel.model.Bean;

/**
 * What is needed to show product search
 */
public class ProductSearchData extends Bean {

    private static final long serialVersionUID = -1730715420L;
}
