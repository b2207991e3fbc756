/*
 * Defines a transfer type by the account type the money leaves and the account type it arrives at,
 * on top of the internal named-entity fields.
 */
package org.alnovel.server.rest.model;

/**
 * A transfer type, between the accounts of two types
 */
public class TransferType extends InternalNamedEntity implements RestModel {

    private AccountType from;
    private AccountType to;

    public AccountType getFrom() {
        return from;
    }

    public void setFrom(final AccountType from) {
        this.from = from;
    }

    public AccountType getTo() {
        return to;
    }

    public void setTo(final AccountType to) {
        this.to = to;
    }
}
