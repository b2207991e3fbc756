package org.alnovel.server.rest.model;

/**
 * What the operators of a group may do with an account, with its type
 */
public class OperatorGroupAccountView extends OperatorGroupAccount implements RestModel {

    private AccountType accountType;

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(final AccountType accountType) {
        this.accountType = accountType;
    }
}
