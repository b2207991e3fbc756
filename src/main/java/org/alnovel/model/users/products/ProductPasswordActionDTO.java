package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product password action that is saved
 */
public abstract class ProductPasswordActionDTO extends EntityDTO {

    private static final long serialVersionUID = 41717953L;
}
