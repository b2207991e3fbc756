/*
 * Payment request search filters built on TransactionsSearchFilters. They swap the status filter
 * for a multi-selection of every PaymentRequestStatus, bound to the query's payment request
 * statuses, and give the credit and debit directions payment-request labels.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

public class PaymentRequestSearchFilters extends TransactionsSearchFilters {

    public PaymentRequestSearchFilters(TransactionSearchData data) {
        super(data);
    }

    @Override
    protected void addStatus() {
        MultiSelectionField<PaymentRequestStatus> statuses = bind(TransactionQuery.PAYMENT_REQUEST_STATUSES, new MultiSelectionField<PaymentRequestStatus>(message(BankingKeys.Transactions.STATUS)));
        // With no status selected the field shows a "filter not applied" label instead of staying
        // blank.
        statuses.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
        statuses.setOptions(Arrays.asList(PaymentRequestStatus.values()));
        add(statuses);
    }

    @Override
    protected MessageKey getCreditKey() {
        return BankingKeys.Accounts.DIRECTION_PAYMENT_REQUEST_CREDIT;
    }

    @Override
    protected MessageKey getDebitKey() {
        return BankingKeys.Accounts.DIRECTION_PAYMENT_REQUEST_DEBIT;
    }

}
