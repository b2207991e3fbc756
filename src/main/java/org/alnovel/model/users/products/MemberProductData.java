package org.alnovel.model.users.products;

/**
 * What is needed to show member product
 */
public class MemberProductData extends ProductData<MemberProductDTO> {

    private static final long serialVersionUID = -558156478L;
}
