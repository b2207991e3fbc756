/*
 * Transaction search page limited to external payments: the query's natures are fixed before
 * filters and results are built. The page anchor chooses between mine, system and user listings,
 * and at most one of the three flags is true for a given anchor.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Collections;

import org.alnovel.model.banking.transactions.ExternalPaymentResultVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionQuery;

public class ExternalPaymentsSearchPage extends TransactionsSearchPage<ExternalPaymentResultVO> {

    @Override
    protected void initialize() {
        // The nature restriction is written into the shared query before the filters and results
        // receive the same data object.
        TransactionQuery query = data.getQuery();
        // Only show external payments
        query.setNatures(Collections.singleton(TransactionNature.EXTERNAL_PAYMENT));
        initFilters(new ExternalPaymentSearchFilters(data));
        initResults(new ExternalPaymentResults(data));
    }

    @Override
    protected boolean isMine() {
        // Each flag is true only when the current anchor is its matching external payments anchor.
        if (getPageAnchor() == TransactionsPageAnchor.MY_EXTERNAL_PAYMENTS) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.SYSTEM_EXTERNAL_PAYMENTS) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isUser() {
        if (getPageAnchor() == TransactionsPageAnchor.USER_EXTERNAL_PAYMENTS) {
            return true;
        }
        return false;
    }
}
