package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of product dashboard action that is saved
 */
public class ProductDashboardActionDTO extends EntityDTO {

    private static final long serialVersionUID = -596924800L;
}
