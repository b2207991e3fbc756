package org.alnovel.model.users.products;

/**
 * The possible values of tickets operation
 */
public enum TicketsOperation {

    CANCEL,
    VIEW;
}
