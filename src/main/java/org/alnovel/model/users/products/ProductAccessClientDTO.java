package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product access client that is saved
 */
public abstract class ProductAccessClientDTO extends EntityDTO {

    private static final long serialVersionUID = 944466115L;
}
