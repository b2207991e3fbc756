package org.alnovel.model.users.products;

import org.alnovel.model.Bean;

/**
 * What is needed to show product level
 */
public class ProductLevelData extends Bean {

    private static final long serialVersionUID = 751108080L;
}
