package org.alnovel.model.users.products;

/**
 * The data of my product password action that is saved
 */
public class MyProductPasswordActionDTO extends ProductPasswordActionDTO {

    private static final long serialVersionUID = 1563345391L;
}
