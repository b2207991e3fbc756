package org.alnovel.model.banking.accounts;

import org.alnovel.model.Bean;

/**
 * Parameters to get the balances of an account over a period
 */
public class AccountBalanceHistoryParams extends Bean {

    private static final long serialVersionUID = 1609893730L;
}
