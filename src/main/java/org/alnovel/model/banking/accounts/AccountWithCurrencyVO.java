package org.alnovel.model.banking.accounts;

/**
 * A view of an account with its currency
 */
public class AccountWithCurrencyVO extends AccountVO {

    private static final long serialVersionUID = -1355821224L;
}
