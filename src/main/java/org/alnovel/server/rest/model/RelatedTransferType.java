package org.alnovel.server.rest.model;

/**
 * A transfer type seen from an account: the related account type is the other side of the transfer
 */
public class RelatedTransferType extends TransferType implements RestModel {

    private AccountType related;

    public AccountType getRelated() {
        return related;
    }

    public void setRelated(final AccountType related) {
        this.related = related;
    }
}
