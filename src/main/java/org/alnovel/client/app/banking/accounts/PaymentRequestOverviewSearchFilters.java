/*
 * Builds the search filters for payment request overviews. It replaces the status filter of the
 * generic transaction filters with a multi-selection of payment request statuses. It also places
 * an expiration period filter right after it. Both fields are bound to query properties, so their
 * values flow into the search query.
 */
package org.alnovel.client.app.banking.accounts;

import java.util.Arrays;

import org.alnovel.client.app.banking.transactions.TransactionsOverviewSearchFilters;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;

public class PaymentRequestOverviewSearchFilters extends
        TransactionsOverviewSearchFilters {

    public PaymentRequestOverviewSearchFilters(
            final TransactionOverviewSearchData data) {
        super(data);
    }

    /**
     * Hook the base filters call after the status field, so expiration sits next to status.
     */
    @Override
    protected void addAfterStatus() {
        DatePeriodField expiration = bind(TransactionOverviewQuery.PAYMENT_REQUEST_EXPIRATION, new DatePeriodField(message(BankingKeys.Transactions.EXPIRATION_DATE)));
        add(expiration);
    }

    @Override
    protected void addStatus() {
        MultiSelectionField<PaymentRequestStatus> statuses = bind(TransactionOverviewQuery.PAYMENT_REQUEST_STATUSES, new MultiSelectionField<PaymentRequestStatus>(message(BankingKeys.Transactions.STATUS)));
        // Offers every status the enum defines, in declaration order.
        statuses.setOptions(Arrays.asList(PaymentRequestStatus.values()));
        add(statuses);
    }

}
