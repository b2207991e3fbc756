package org.alnovel.model.banking;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The sub-modules of the banking module. The message keys of each one are in the nested class of {@link BankingKeys} named
 * after it.
 */
public enum BankingSubmodule implements Submodule {

    ACCOUNTS,
    ACCOUNT_FEES,
    ACCOUNT_TYPES,
    AUTHORIZATIONS,
    AUTHORIZATION_LEVELS,
    AUTHORIZATION_ROLES,
    CURRENCIES,
    RATES,
    TRANSACTIONS,
    TRANSACTION_FIELDS,
    TRANSFERS,
    TRANSFER_FEES,
    TRANSFER_FILTERS,
    TRANSFER_STATUS,
    TRANSFER_TYPES,
    VOUCHERS,
    VOUCHER_CONFIGURATIONS,
    VOUCHER_TYPES;

    @Override
    public Module module() {
        return Module.BANKING;
    }

}
