package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product operator profile field that is saved
 */
public class ProductOperatorProfileFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 911710812L;
}
