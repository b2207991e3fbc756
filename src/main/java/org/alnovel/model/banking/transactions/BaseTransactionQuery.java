/*
 * Extends the common transaction search filters with criteria for particular kinds of transaction:
 * status sets for external payments, payment requests, recurring payments, scheduled payments and
 * tickets, plus a date period for payment request expiration. Being abstract, it is used only
 * through subclasses. Each filter is stored as given and exposed through a getter, a setter and a
 * property constant. The class applies none of them itself, so how a null or empty set is treated
 * is decided by the code that runs the search.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters to search transactions of any nature
 */
public abstract class BaseTransactionQuery extends AbstractTransactionQuery {

    private static final long serialVersionUID = 1822818291L;

    /**
     * Set-valued filters use SetProperty with the enum element type as value class, the same
     * pattern ListProperty follows for lists in this package.
     */
    public static final SetProperty<ExternalPaymentStatus, BaseTransactionQuery> EXTERNAL_PAYMENT_STATUSES = new SetProperty<>(BaseTransactionQuery.class, "externalPaymentStatuses", ExternalPaymentStatus.class, BaseTransactionQuery::getExternalPaymentStatuses, BaseTransactionQuery::setExternalPaymentStatuses);
    public static final BasicProperty<DatePeriodDTO, BaseTransactionQuery> PAYMENT_REQUEST_EXPIRATION = new BasicProperty<>(BaseTransactionQuery.class, "paymentRequestExpiration", DatePeriodDTO.class, BaseTransactionQuery::getPaymentRequestExpiration, BaseTransactionQuery::setPaymentRequestExpiration);
    public static final SetProperty<PaymentRequestStatus, BaseTransactionQuery> PAYMENT_REQUEST_STATUSES = new SetProperty<>(BaseTransactionQuery.class, "paymentRequestStatuses", PaymentRequestStatus.class, BaseTransactionQuery::getPaymentRequestStatuses, BaseTransactionQuery::setPaymentRequestStatuses);
    public static final SetProperty<RecurringPaymentStatus, BaseTransactionQuery> RECURRING_PAYMENT_STATUSES = new SetProperty<>(BaseTransactionQuery.class, "recurringPaymentStatuses", RecurringPaymentStatus.class, BaseTransactionQuery::getRecurringPaymentStatuses, BaseTransactionQuery::setRecurringPaymentStatuses);
    public static final SetProperty<ScheduledPaymentStatus, BaseTransactionQuery> SCHEDULED_PAYMENT_STATUSES = new SetProperty<>(BaseTransactionQuery.class, "scheduledPaymentStatuses", ScheduledPaymentStatus.class, BaseTransactionQuery::getScheduledPaymentStatuses, BaseTransactionQuery::setScheduledPaymentStatuses);
    public static final SetProperty<TicketStatus, BaseTransactionQuery> TICKET_STATUSES = new SetProperty<>(BaseTransactionQuery.class, "ticketStatuses", TicketStatus.class, BaseTransactionQuery::getTicketStatuses, BaseTransactionQuery::setTicketStatuses);

    /**
     * Sets are kept by reference: the setter stores the caller's set and the getter returns the
     * same object, so changing that set after setting it also changes the query.
     */
    private Set<ExternalPaymentStatus> externalPaymentStatuses;
    /**
     * Unlike every other criterion here, this one is a date range rather than a set of statuses.
     */
    private DatePeriodDTO paymentRequestExpiration;
    private Set<PaymentRequestStatus> paymentRequestStatuses;
    private Set<RecurringPaymentStatus> recurringPaymentStatuses;
    private Set<ScheduledPaymentStatus> scheduledPaymentStatuses;
    private Set<TicketStatus> ticketStatuses;

    public Set<ExternalPaymentStatus> getExternalPaymentStatuses() {
        return externalPaymentStatuses;
    }

    public DatePeriodDTO getPaymentRequestExpiration() {
        return paymentRequestExpiration;
    }

    public Set<PaymentRequestStatus> getPaymentRequestStatuses() {
        return paymentRequestStatuses;
    }

    public Set<RecurringPaymentStatus> getRecurringPaymentStatuses() {
        return recurringPaymentStatuses;
    }

    public Set<ScheduledPaymentStatus> getScheduledPaymentStatuses() {
        return scheduledPaymentStatuses;
    }

    public Set<TicketStatus> getTicketStatuses() {
        return ticketStatuses;
    }

    public void setExternalPaymentStatuses(final Set<ExternalPaymentStatus> externalPaymentStatuses) {
        this.externalPaymentStatuses = externalPaymentStatuses;
    }

    public void setPaymentRequestExpiration(final DatePeriodDTO paymentRequestExpiration) {
        this.paymentRequestExpiration = paymentRequestExpiration;
    }

    public void setPaymentRequestStatuses(final Set<PaymentRequestStatus> paymentRequestStatuses) {
        this.paymentRequestStatuses = paymentRequestStatuses;
    }

    public void setRecurringPaymentStatuses(final Set<RecurringPaymentStatus> recurringPaymentStatuses) {
        this.recurringPaymentStatuses = recurringPaymentStatuses;
    }

    public void setScheduledPaymentStatuses(final Set<ScheduledPaymentStatus> scheduledPaymentStatuses) {
        this.scheduledPaymentStatuses = scheduledPaymentStatuses;
    }

    public void setTicketStatuses(final Set<TicketStatus> ticketStatuses) {
        this.ticketStatuses = ticketStatuses;
    }
}
