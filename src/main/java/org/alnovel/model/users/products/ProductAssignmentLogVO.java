package org.alnovel.model.users.products;

import org.alnovel.model.EntityVO;

/**
 * A view of product assignment log
 */
public class ProductAssignmentLogVO extends EntityVO {

    private static final long serialVersionUID = 1342085518L;
}
