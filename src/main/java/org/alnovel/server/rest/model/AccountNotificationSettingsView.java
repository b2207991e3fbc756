package org.alnovel.server.rest.model;

/**
 * The notification settings of an account, with its type
 */
public class AccountNotificationSettingsView extends AccountNotificationSettings implements RestModel {

    private AccountType accountType;

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(final AccountType accountType) {
        this.accountType = accountType;
    }
}
