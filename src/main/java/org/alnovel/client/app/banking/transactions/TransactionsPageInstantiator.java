/*
 * Maps each transactions page anchor to a new page object. One shared instance registers with its
 * base class under the transactions submodule and the anchor enum class. doInstantiate gets an
 * anchor and returns a fresh page. Many anchors lead to one page class: anchors that differ only
 * in who pays, who receives, or acting as a user all open the same page type. An anchor without a
 * case falls out of the switch and gives null.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class TransactionsPageInstantiator extends BasePageInstantiator<TransactionsPageAnchor> {

    /**
     * Created eagerly when the class loads, and the private constructor blocks any other instance,
     * so instance() always returns this object.
     */
    private final static TransactionsPageInstantiator INSTANCE = new TransactionsPageInstantiator();
    public static TransactionsPageInstantiator instance() {
        return INSTANCE;
    }

    private TransactionsPageInstantiator() {
        super(BankingSubmodule.TRANSACTIONS, TransactionsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final TransactionsPageAnchor pageAnchor) {
        // The switch is over an enum, so a null anchor throws NullPointerException here before any
        // case is tested.
        switch (pageAnchor) {
            case DETAILS:
                return new TransactionDetailsRedirectPage();
            // All eight direct payment variants (system, user, self, and acting as a user) open
            // the same payment form page.
            case PAYMENT_SYSTEM_TO_USER:
            case PAYMENT_SYSTEM_TO_SYSTEM:
            case PAYMENT_USER_TO_USER:
            case PAYMENT_USER_TO_SYSTEM:
            case PAYMENT_USER_TO_SELF:
            case PAYMENT_AS_USER_TO_USER:
            case PAYMENT_AS_USER_TO_SYSTEM:
            case PAYMENT_AS_USER_TO_SELF:
                return new PerformPaymentPage();
            // Confirmation of normal, received and external payments shares one confirmation page.
            case CONFIRM_PAYMENT:
            case CONFIRM_RECEIVE_PAYMENT:
            case CONFIRM_EXTERNAL_PAYMENT:
                return new ConfirmPaymentPage();
            case PAYMENT_DETAILS:
                return new PaymentDetailsPage();
            case RECURRING_PAYMENT_DETAILS:
                return new RecurringPaymentDetailsPage();
            case SCHEDULED_PAYMENT_DETAILS:
                return new ScheduledPaymentDetailsPage();
            // The own, user and system installment lists all use one search page.
            case MY_INSTALLMENTS:
            case USER_INSTALLMENTS:
            case SYSTEM_INSTALLMENTS:
                return new InstallmentsSearchPage();
            case INSTALLMENTS_OVERVIEW:
                return new InstallmentsOverviewSearchPage();
            case SYSTEM_PAYMENT_REQUESTS:
            case USER_PAYMENT_REQUESTS:
            case MY_PAYMENT_REQUESTS:
                return new PaymentRequestsSearchPage();
            case REQUEST_PAYMENT_SYSTEM_TO_USER:
            case REQUEST_PAYMENT_USER_TO_USER:
            case REQUEST_PAYMENT_USER_TO_SYSTEM:
            case REQUEST_PAYMENT_AS_USER_TO_USER:
            case REQUEST_PAYMENT_AS_USER_TO_SYSTEM:
                return new RequestPaymentPage();
            case PAYMENT_REQUEST_DETAILS:
                return new PaymentRequestDetailsPage();
            case RECEIVE_PAYMENT:
                return new ReceivePaymentPage();
            // The system, user and own external payment lists share one search page, while the
            // three ways of performing one share another.
            case SYSTEM_EXTERNAL_PAYMENTS:
            case USER_EXTERNAL_PAYMENTS:
            case MY_EXTERNAL_PAYMENTS:
                return new ExternalPaymentsSearchPage();
            case EXTERNAL_PAYMENT_SYSTEM_TO_USER:
            case EXTERNAL_PAYMENT_USER_TO_USER:
            case EXTERNAL_PAYMENT_AS_USER_TO_USER:
                return new PerformExternalPaymentPage();
            case EXTERNAL_PAYMENT_DETAILS:
                return new ExternalPaymentDetailsPage();
            case TICKET_DETAILS:
                return new TicketDetailsPage();
            case MY_TICKETS:
            case USER_TICKETS:
                return new TicketsSearchPage();
        }

        // Reached for any anchor that has no case above, so callers get null for it rather than an
        // exception.
        return null;
    }
}
