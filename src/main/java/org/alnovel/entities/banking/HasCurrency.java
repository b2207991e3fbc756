package org.alnovel.entities.banking;

/**
 * Has a reference to a currency
 */
public interface HasCurrency {

    Currency getCurrency();
}
