package org.alnovel.model.users.products;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of product
 */
public class ProductVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 513339128L;
}
