package org.alnovel.model.banking.accounttypes;

/**
 * A view of a user account type
 */
public class UserAccountTypeVO extends AccountTypeWithCurrencyVO {

    private static final long serialVersionUID = 8288534518L;
}
