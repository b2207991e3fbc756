/*
 * Search page for payment requests on top of TransactionsSearchPage. initialize narrows the shared
 * query to the payment request nature and preselects open and scheduled statuses, then builds the
 * filters and results from the same data. The heading comes from the page anchor, and the anchor
 * decides whether the search is for mine, system or user requests; any other anchor makes all
 * three false.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Collections;

import org.alnovel.model.banking.transactions.PaymentRequestResultVO;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.utils.CollectionHelper;

public class PaymentRequestsSearchPage extends TransactionsSearchPage<PaymentRequestResultVO> {

    @Override
    protected void initialize() {
        TransactionQuery query = data.getQuery();
        // The nature is fixed here, so only payment requests are searched whatever filters the
        // user changes.
        query.setNatures(Collections.singleton(TransactionNature.PAYMENT_REQUEST));

        // Initially filter only open and scheduled payment requests
        query.setPaymentRequestStatuses(CollectionHelper.asSet(PaymentRequestStatus.OPEN, PaymentRequestStatus.SCHEDULED));

        // Filters and results are built only after the query has been adjusted, and both receive
        // the same data object holding that query.
        initFilters(new PaymentRequestSearchFilters(data));
        initResults(new PaymentRequestResults(data));
    }

    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    @Override
    protected boolean isMine() {
        // Exactly one of isMine, isSystem and isUser is true for the three payment request
        // anchors.
        if (getPageAnchor() == TransactionsPageAnchor.MY_PAYMENT_REQUESTS) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.SYSTEM_PAYMENT_REQUESTS) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isUser() {
        if (getPageAnchor() == TransactionsPageAnchor.USER_PAYMENT_REQUESTS) {
            return true;
        }
        return false;
    }
}
