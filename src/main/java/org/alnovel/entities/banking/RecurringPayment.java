/*
 * Entity for a payment that repeats every occurrenceInterval, either occurrencesCount times or
 * until canceled. Its occurrences are kept in the inherited installments list. The occurrence
 * helpers read that list through CollectionHelper.orEmpty, so a null list acts as empty. They pick
 * entries by InstallmentStatus: the first non-terminal one, the first scheduled one, or the
 * highest processed number. The status is stored as the enum constant's name and converted back on
 * read.
 */
package org.alnovel.entities.banking;

import java.util.Date;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;

import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.transactions.HasShowToReceiver;
import org.alnovel.model.banking.transactions.HasTransactionStatus;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.CollectionHelper;

/**
 * A payment repeated at a fixed interval, a number of times or until canceled. Each repetition is an occurrence.
 */
@Entity
@DiscriminatorValue("RECURRING_PAYMENT")
@SuppressWarnings("unchecked")
public class RecurringPayment extends BasePayment implements HasTransactionStatus<RecurringPaymentStatus>, HasShowToReceiver, TransactionWithInstallments<RecurringPaymentOccurrence> {

    private static final long serialVersionUID = 3384186244413294170L;

    /**
     * Maps the embedded interval's amount and field into occurrence_interval_amount and
     * occurrence_interval_field, so this interval has its own column names.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "occurrence_interval_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "occurrence_interval_field")) })
    private TimeInterval occurrenceInterval;

    /**
     * Null when the payment repeats until canceled
     */
    @Column(name = "occurrences_count")
    private Integer occurrencesCount;

    public TimeInterval getOccurrenceInterval() {
        return occurrenceInterval;
    }

    /**
     * Reports the occurrence count as the installment count, so a null here means the same as a
     * null occurrencesCount.
     */
    @Override
    public Integer getInstallmentsCount() {
        return occurrencesCount;
    }

    public Integer getOccurrencesCount() {
        return occurrencesCount;
    }

    public void setOccurrenceInterval(final TimeInterval occurrenceInterval) {
        this.occurrenceInterval = occurrenceInterval;
    }

    public void setOccurrencesCount(final Integer occurrencesCount) {
        this.occurrencesCount = occurrencesCount;
    }

    /**
     * Scans the occurrences in list order and returns the first one whose status is null or not
     * terminal. For statuses [PROCESSED, SCHEDULED] it returns the second. If every status is
     * terminal, or the list is empty, it returns null.
     */
    @Override
    public RecurringPaymentOccurrence getFirstScheduledInstallment() {
        for (final RecurringPaymentOccurrence occurrence : CollectionHelper.orEmpty(getOccurrences())) {
            final InstallmentStatus status = occurrence.getStatus();
            if (status == null || !status.isTerminal()) {
                return occurrence;
            }
        }
        return null;
    }

    /**
     * Returns the same list as getOccurrences(), so a change made through either one shows in
     * both.
     */
    @Override
    public List<RecurringPaymentOccurrence> getInstallments() {
        return installments;
    }

    /**
     * The number of the last processed occurrence, or null when none was processed yet
     */
    public Integer getLastOccurrenceNumber() {
        // Takes the highest number among PROCESSED occurrences, not the last one in list order.
        // For processed numbers 3 then 1, the result is 3.
        Integer last = null;
        for (final RecurringPaymentOccurrence occurrence : CollectionHelper.orEmpty(getOccurrences())) {
            if (occurrence.getStatus() == InstallmentStatus.PROCESSED && (last == null || occurrence.getNumber() > last)) {
                last = occurrence.getNumber();
            }
        }
        return last;
    }

    @Override
    public Location getLocation() {
        return Location.RECURRING_PAYMENT;
    }

    @Override
    public TransactionNature getNature() {
        return TransactionNature.RECURRING_PAYMENT;
    }

    /**
     * The due date of the next scheduled occurrence, or null when none is scheduled
     */
    public Date getNextOccurrenceDate() {
        // Returns the due date of the first SCHEDULED occurrence in list order. Occurrences with
        // other statuses are skipped, including a null status.
        for (final RecurringPaymentOccurrence occurrence : CollectionHelper.orEmpty(getOccurrences())) {
            if (occurrence.getStatus() == InstallmentStatus.SCHEDULED) {
                return occurrence.getDueDate();
            }
        }
        return null;
    }

    public List<RecurringPaymentOccurrence> getOccurrences() {
        return installments;
    }

    @Override
    public RecurringPaymentStatus getStatus() {
        // Status is kept as a string and turned back into the enum by name. A stored string that
        // is not a constant name makes valueOf throw IllegalArgumentException.
        return status == null ? null : RecurringPaymentStatus.valueOf(status);
    }

    @Override
    public boolean isShowToReceiver() {
        // A null showToReceiver reads as false.
        return Boolean.TRUE.equals(showToReceiver);
    }

    /**
     * Replaces the list that both getOccurrences() and getInstallments() return.
     */
    public void setOccurrences(final List<RecurringPaymentOccurrence> occurrences) {
        this.installments = occurrences;
    }

    public void setShowToReceiver(final boolean showToReceiver) {
        this.showToReceiver = showToReceiver;
    }

    @Override
    public void setStatus(final RecurringPaymentStatus status) {
        // Stores the constant's name. A null argument throws NullPointerException, so this setter
        // can never clear the status.
        this.status = status.name();
    }
}
