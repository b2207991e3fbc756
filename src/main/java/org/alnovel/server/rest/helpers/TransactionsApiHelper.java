package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.server.rest.model.TransactionTypeData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to transactions
 */
@Component
public class TransactionsApiHelper {

    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private ApiHelper apiHelper;

    /**
     * Returns the data of a payment type for performing a payment: the type, with its currency, and
     * its custom fields
     */
    public TransactionTypeData toTransactionTypeData(final PerformPaymentTypeData data) {
        if (data == null) {
            return null;
        }
        final TransactionTypeData result = new TransactionTypeData();
        result.setType(accountsApiHelper.toTransferTypeWithCurrency(data.getPaymentType()));
        data.getCustomFields().stream().map(apiHelper::toCustomFieldDetailed).forEach(result.getCustomFields()::add);
        return result;
    }
}
