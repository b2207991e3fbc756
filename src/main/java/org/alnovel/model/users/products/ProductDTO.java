package org.alnovel.model.users.products;

import org.alnovel.model.ConfigurationEntityDTO;

/**
 * The data of product that is saved
 */
public abstract class ProductDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = -1324487224L;
}
