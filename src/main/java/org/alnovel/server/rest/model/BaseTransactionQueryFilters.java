/*
 * Adds per-kind transaction status filters and a payment-request expiration list to the filters
 * inherited from BaseTransactionOrInstallmentQueryFilters, as a Jackson-mapped REST model. Every
 * filter here is a list: five of them hold status enums and one holds DateTime values. equals and
 * toString first defer to the parent and then handle the six lists declared here, while hashCode
 * hashes only those six.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class BaseTransactionQueryFilters extends BaseTransactionOrInstallmentQueryFilters implements RestModel {

    /**
     * Every list starts empty rather than null, so a fresh filter can be iterated without null
     * checks; a setter can still store null, and the getter then returns null.
     */
    private List<TicketStatusEnum> ticketStatuses = new ArrayList<TicketStatusEnum>();
    private List<RecurringPaymentStatusEnum> recurringPaymentStatuses = new ArrayList<RecurringPaymentStatusEnum>();
    private List<ScheduledPaymentStatusEnum> scheduledPaymentStatuses = new ArrayList<ScheduledPaymentStatusEnum>();
    private List<PaymentRequestStatusEnum> paymentRequestStatuses = new ArrayList<PaymentRequestStatusEnum>();
    /**
     * This class sets no limit on the size or order of this list; how the DateTime entries are
     * applied is up to the code that reads the filter.
     */
    private List<DateTime> paymentRequestExpiration = new ArrayList<DateTime>();
    private List<ExternalPaymentStatusEnum> externalPaymentStatuses = new ArrayList<ExternalPaymentStatusEnum>();

    public static final String TICKET_STATUSES = "ticketStatuses";

    /**
     * Tickets status
     * 
     * @return ticketStatuses
     **/
    @JsonProperty(TICKET_STATUSES)
    public List<TicketStatusEnum> getTicketStatuses() {
        // Returns the stored list itself, not a copy, so adding to the result changes this filter.
        return ticketStatuses;
    }

    public void setTicketStatuses(List<TicketStatusEnum> ticketStatuses) {
        // Keeps the caller's list reference, so later changes the caller makes to that list appear
        // in this filter, and two filters given the same list change together.
        this.ticketStatuses = ticketStatuses;
    }

    public static final String RECURRING_PAYMENT_STATUSES = "recurringPaymentStatuses";

    /**
     * Recurring payments status
     * 
     * @return recurringPaymentStatuses
     **/
    @JsonProperty(RECURRING_PAYMENT_STATUSES)
    public List<RecurringPaymentStatusEnum> getRecurringPaymentStatuses() {
        return recurringPaymentStatuses;
    }

    public void setRecurringPaymentStatuses(List<RecurringPaymentStatusEnum> recurringPaymentStatuses) {
        this.recurringPaymentStatuses = recurringPaymentStatuses;
    }

    public static final String SCHEDULED_PAYMENT_STATUSES = "scheduledPaymentStatuses";

    /**
     * Scheduled payments status
     * 
     * @return scheduledPaymentStatuses
     **/
    @JsonProperty(SCHEDULED_PAYMENT_STATUSES)
    public List<ScheduledPaymentStatusEnum> getScheduledPaymentStatuses() {
        return scheduledPaymentStatuses;
    }

    public void setScheduledPaymentStatuses(List<ScheduledPaymentStatusEnum> scheduledPaymentStatuses) {
        this.scheduledPaymentStatuses = scheduledPaymentStatuses;
    }

    public static final String PAYMENT_REQUEST_STATUSES = "paymentRequestStatuses";

    /**
     * Payment requests status
     * 
     * @return paymentRequestStatuses
     **/
    @JsonProperty(PAYMENT_REQUEST_STATUSES)
    public List<PaymentRequestStatusEnum> getPaymentRequestStatuses() {
        return paymentRequestStatuses;
    }

    public void setPaymentRequestStatuses(List<PaymentRequestStatusEnum> paymentRequestStatuses) {
        this.paymentRequestStatuses = paymentRequestStatuses;
    }

    public static final String PAYMENT_REQUEST_EXPIRATION = "paymentRequestExpiration";

    /**
     * Payment requests expiration
     * 
     * @return paymentRequestExpiration
     **/
    @JsonProperty(PAYMENT_REQUEST_EXPIRATION)
    public List<DateTime> getPaymentRequestExpiration() {
        return paymentRequestExpiration;
    }

    public void setPaymentRequestExpiration(List<DateTime> paymentRequestExpiration) {
        this.paymentRequestExpiration = paymentRequestExpiration;
    }

    public static final String EXTERNAL_PAYMENT_STATUSES = "externalPaymentStatuses";

    /**
     * External payment status
     * 
     * @return externalPaymentStatuses
     **/
    @JsonProperty(EXTERNAL_PAYMENT_STATUSES)
    public List<ExternalPaymentStatusEnum> getExternalPaymentStatuses() {
        return externalPaymentStatuses;
    }

    public void setExternalPaymentStatuses(List<ExternalPaymentStatusEnum> externalPaymentStatuses) {
        this.externalPaymentStatuses = externalPaymentStatuses;
    }

    /**
     * The parent's equals must pass first, then each of the six lists must match; list equality is
     * element-wise and order-sensitive, so [A, B] differs from [B, A], and an empty list does not
     * equal null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BaseTransactionQueryFilters)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        var baseTransactionQueryFilters = (BaseTransactionQueryFilters) o;
        return Objects.equals(ticketStatuses, baseTransactionQueryFilters.ticketStatuses) &&
                Objects.equals(recurringPaymentStatuses, baseTransactionQueryFilters.recurringPaymentStatuses) &&
                Objects.equals(scheduledPaymentStatuses, baseTransactionQueryFilters.scheduledPaymentStatuses) &&
                Objects.equals(paymentRequestStatuses, baseTransactionQueryFilters.paymentRequestStatuses) &&
                Objects.equals(paymentRequestExpiration, baseTransactionQueryFilters.paymentRequestExpiration) &&
                Objects.equals(externalPaymentStatuses, baseTransactionQueryFilters.externalPaymentStatuses);
    }

    /**
     * Only the six lists are hashed; equal filters still hash alike because equals requires these
     * lists to match, but filters that differ only in inherited fields share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(ticketStatuses, recurringPaymentStatuses, scheduledPaymentStatuses, paymentRequestStatuses, paymentRequestExpiration,
                externalPaymentStatuses);
    }

    @Override
    public String toString() {

        var sb = new StringBuilder();
        sb.append("class BaseTransactionQueryFilters {\n");
        // The parent's dump comes first as an unlabeled entry, re-indented so its lines sit one
        // level inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");

        sb.append("    ticketStatuses: ").append(toIndentedString(ticketStatuses)).append("\n");
        sb.append("    recurringPaymentStatuses: ").append(toIndentedString(recurringPaymentStatuses)).append("\n");
        sb.append("    scheduledPaymentStatuses: ").append(toIndentedString(scheduledPaymentStatuses)).append("\n");
        sb.append("    paymentRequestStatuses: ").append(toIndentedString(paymentRequestStatuses)).append("\n");
        sb.append("    paymentRequestExpiration: ").append(toIndentedString(paymentRequestExpiration)).append("\n");
        sb.append("    externalPaymentStatuses: ").append(toIndentedString(externalPaymentStatuses)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // An ArrayList of two statuses prints on one line as "[A, B]", so only multi-line parts,
        // such as the parent's dump, gain the four-space indent.
        return o.toString().replace("\n", "\n    ");
    }
}
