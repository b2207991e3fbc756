package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product management that is saved
 */
public class ProductManagementDTO extends EntityDTO {

    private static final long serialVersionUID = -1148493351L;
}
