/*
 * Shows a transaction overview search limited to payment requests. Before the filters and results
 * are built, it narrows the shared query to the payment request nature, and for a broker it also
 * narrows it to that broker's own brokered users.
 */
package org.alnovel.client.app.banking.accounts;

import java.util.Collections;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.banking.transactions.TransactionsOverviewResults;
import org.alnovel.client.app.banking.transactions.TransactionsOverviewSearchPage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PaymentRequestResultVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;

public class PaymentRequestOverviewPage extends
        TransactionsOverviewSearchPage<PaymentRequestResultVO> {

    /**
     * The query is changed before initFilters and initResults, so both are built on data that
     * already holds these restrictions.
     */
    @Override
    protected void initialize() {
        TransactionOverviewQuery query = data.getQuery();
        if (LoggedUser.isBroker()) {
            query.setBrokers(Collections.singleton(LoggedUser.getUser()));
        }
        query.setNatures(Collections.singleton(TransactionNature.PAYMENT_REQUEST));

        initFilters(new PaymentRequestOverviewSearchFilters(data));
        initResults(new PaymentRequestOverviewResults(data));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Transactions.PAYMENT_REQUEST_HEADING_OVERVIEW));
    }

    /**
     * Runs after each search; the cast holds because initialize always passes
     * TransactionsOverviewResults.
     */
    @Override
    protected void onAfterSearch(final Iterable<PaymentRequestResultVO> vos) {
        ((TransactionsOverviewResults<?>) results).setDescriptionVisible(false);
    }
}
