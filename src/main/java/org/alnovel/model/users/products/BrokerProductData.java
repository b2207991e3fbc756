package org.alnovel.model.users.products;

/**
 * What is needed to show broker product
 */
public class BrokerProductData extends UserManagementProductData<BrokerProductDTO> {

    private static final long serialVersionUID = 87527085L;
}
