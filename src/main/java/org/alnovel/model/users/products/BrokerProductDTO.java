package org.alnovel.model.users.products;

/**
 * The data of broker product that is saved
 */
public class BrokerProductDTO extends UserManagementProductDTO implements IMemberOrBrokerProductDTO {

    private static final long serialVersionUID = -823251321L;
}
