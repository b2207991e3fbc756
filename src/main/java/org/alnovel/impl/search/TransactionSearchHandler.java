/*
 * Declares the transaction search contract on top of the generic entity search, adding a search
 * driven by a TransactionQuery and a static lookup from a transaction nature to its result class.
 */
package org.alnovel.impl.search;

import org.alnovel.entities.banking.Transaction;
import org.alnovel.model.banking.transactions.ExternalPaymentResultVO;
import org.alnovel.model.banking.transactions.PaymentRequestResultVO;
import org.alnovel.model.banking.transactions.RecurringPaymentResultVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentResultVO;
import org.alnovel.model.banking.transactions.TicketResultVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.utils.Page;

/**
 * Searches for transactions.
 */
public interface TransactionSearchHandler extends EntitySearchHandler<Transaction, TransactionOverviewQuery, TransactionResultVO> {

    /**
     * Returns the result type for a given nature.
     */
    public static Class<? extends TransactionResultVO> resultType(TransactionNature nature) {
        // Switching on a null nature throws NullPointerException, so callers must pass a non-null
        // value.
        switch (nature) {
            case SCHEDULED_PAYMENT:
                return ScheduledPaymentResultVO.class;
            case RECURRING_PAYMENT:
                return RecurringPaymentResultVO.class;
            case PAYMENT_REQUEST:
                return PaymentRequestResultVO.class;
            case EXTERNAL_PAYMENT:
                return ExternalPaymentResultVO.class;
            case TICKET:
                return TicketResultVO.class;
            // Any nature without its own case gets the base TransactionResultVO class rather than
            // an error.
            default:
                return TransactionResultVO.class;
        }
    }

    Page<TransactionResultVO> searchTransactions(TransactionQuery query);

}
