/*
 * Extends Entity with the account's type and currency, both plain references that stay null until
 * set.
 */
package org.alnovel.server.rest.model;

/**
 * An account with its type and currency
 */
public class AccountWithCurrency extends Entity implements RestModel {

    private AccountType type;
    private Currency currency;

    public AccountType getType() {
        return type;
    }

    public void setType(final AccountType type) {
        this.type = type;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }
}
