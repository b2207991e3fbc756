package org.alnovel.model.users.products;

/**
 * The data of member product that is saved
 */
public class MemberProductDTO extends ProductDTO implements IMemberOrBrokerProductDTO {

    private static final long serialVersionUID = -107210835L;
}
