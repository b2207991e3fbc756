package org.alnovel.model.system.exportformats;

import org.alnovel.utils.StringHelper;

/**
 * Where data can be exported
 */
public enum ExportFormatContext {
    ACCOUNT_HISTORY,
    ADVERTISEMENT_DETAILS,
    BALANCE_LIMITS_OVERVIEW,
    CUSTOM_OPERATION,
    INSTALLMENTS_OVERVIEW,
    INSTALLMENTS_SEARCH,
    ORDER_DETAILS,
    PAYMENT_AMOUNT_LIMITS_OVERVIEW,
    RECORDS_OVERVIEW,
    RECORDS_SEARCH,
    SHARED_FIELDS_RECORDS_SEARCH,
    TOKENS_SEARCH,
    TRANSACTIONS_OVERVIEW,
    TRANSACTIONS_SEARCH,
    TRANSACTION_DETAILS,
    TRANSFERS_OVERVIEW,
    TRANSFER_DETAILS,
    USERS_SEARCH,
    USERS_WITH_BALANCES,
    VOUCHERS_SEARCH,
    VOUCHER_DETAILS;

    /**
     * Returns the name of a file exported in this context, as in transactionDetails.pdf
     */
    public String fileName(final String extension) {
        return StringHelper.camelize(name()) + "." + extension;
    }

    /**
     * Returns whether this context exports a single entity rather than a list
     */
    public boolean isDetails() {
        return name().endsWith("_DETAILS");
    }
}
