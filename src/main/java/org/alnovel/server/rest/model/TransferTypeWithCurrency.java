package org.alnovel.server.rest.model;

/**
 * A transfer type with the currency of its accounts
 */
public class TransferTypeWithCurrency extends TransferType implements RestModel {

    private Currency currency;

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }
}
