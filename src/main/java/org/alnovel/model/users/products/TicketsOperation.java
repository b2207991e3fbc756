package org.alnovel.model.users.products;

/**
 * The operations over tickets a product grants
 */
public enum TicketsOperation {

    VIEW,
    CANCEL;
}
