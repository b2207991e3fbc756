package org.alnovel.model.banking.accounttypes;

/**
 * A view of an account type with its currency
 */
public class AccountTypeWithCurrencyVO extends AccountTypeVO {

    private static final long serialVersionUID = -491338495L;
}
