/*
 * Search filters for external payments: the direction and related user filters are turned off, and
 * the status filter lets the user pick any number of external payment statuses.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;

public class ExternalPaymentSearchFilters extends TransactionsSearchFilters {
    public ExternalPaymentSearchFilters(TransactionSearchData data) {
        super(data);
    }

    @Override
    protected boolean addDirection() {
        return false;
    }

    @Override
    protected boolean addRelatedUser(TransactionQuery query) {
        return false;
    }

    @Override
    protected void addStatus() {
        MultiSelectionField<ExternalPaymentStatus> statuses = bind(TransactionQuery.EXTERNAL_PAYMENT_STATUSES,
                new MultiSelectionField<>(message(BankingKeys.Transactions.STATUS)));
        // Every ExternalPaymentStatus value is offered, in the enum's declared order.
        statuses.setOptions(Arrays.asList(ExternalPaymentStatus.values()));
        add(statuses);
    }
}
