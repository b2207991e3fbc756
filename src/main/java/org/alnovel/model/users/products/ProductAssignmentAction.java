package org.alnovel.model.users.products;

/**
 * The possible values of product assignment action
 */
public enum ProductAssignmentAction {

    ASSIGN,
    UNASSIGN;
}
