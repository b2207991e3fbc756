/*
 * Persists a payment split into an ordered list of installments, stored as a transaction row with
 * the SCHEDULED_PAYMENT discriminator. The installment views (first installment, first one still
 * open, count, processed count) all read the same inherited installments field. Status is kept as
 * an enum name and the receiver flag as a Boolean, both in inherited fields. A single amount
 * reservation is held through a one-to-many set owned by the reservation's transaction side.
 */
package org.alnovel.entities.banking;

import java.util.List;
import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.alnovel.model.banking.transactions.HasShowToReceiver;
import org.alnovel.model.banking.transactions.HasTransactionStatus;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.CollectionHelper;

/**
 * Represents a payment that is processed through scheduled installments.
 */
@SuppressWarnings("serial")
@Entity
@DiscriminatorValue("SCHEDULED_PAYMENT")
public class ScheduledPayment extends BasePayment implements HasTransactionStatus<ScheduledPaymentStatus>, HasShowToReceiver, TransactionWithInstallments<ScheduledPaymentInstallment> {

    /**
     * Mapped from the reservation's transaction field; this class treats the set as holding one
     * reservation, read and written through getAmountReservation and setAmountReservation.
     */
    @OneToMany(mappedBy = "transaction")
    private Set<ScheduledPaymentAmountReservation> amountReservations;

    public ScheduledPaymentAmountReservation getAmountReservation() {
        return CollectionHelper.first(amountReservations);
    }

    public ScheduledPaymentInstallment getFirstInstallment() {
        return CollectionHelper.first(getInstallments());
    }

    @Override
    public ScheduledPaymentInstallment getFirstScheduledInstallment() {
        // Walks installments in list order and returns the first whose status is null or not
        // terminal. For example, with three installments where the first two are terminal, the
        // third is returned; if every one is terminal, or the list is empty, the result is null.
        for (ScheduledPaymentInstallment i : CollectionHelper.orEmpty(getInstallments())) {
            final InstallmentStatus status = i.getStatus();
            if (status != null && status.isTerminal()) {
                // Already in a terminal status. This is not the one being scheduled
                continue;
            }
            return i;
        }
        return null;
    }

    public int getInstallmentCount() {
        return CollectionHelper.size(getInstallments());
    }

    @Override
    public List<ScheduledPaymentInstallment> getInstallments() {
        return installments;
    }
    
    @Override
    public Location getLocation() {
        return Location.SCHEDULED_PAYMENT;
    }

    @Override
    public TransactionNature getNature() {
        return TransactionNature.SCHEDULED_PAYMENT;
    }

    public int getProcessedInstallments() {
        // Counts only installments whose status is exactly PROCESSED, and narrows the long stream
        // count to int.
        return (int) CollectionHelper.orEmpty(getInstallments()).stream().filter(i -> i.getStatus() == InstallmentStatus.PROCESSED).count();
    }

    @Override
    public ScheduledPaymentStatus getStatus() {
        // Status is stored as the enum constant name, so it is parsed back here; a missing name
        // yields null instead of reaching valueOf.
        return status == null ? null : ScheduledPaymentStatus.valueOf(status);
    }

    @Override
    public boolean isShowToReceiver() {
        // Boolean.TRUE.equals makes an unset flag read as false; isVisibleToReceiver reads the
        // same field the same way.
        return Boolean.TRUE.equals(showToReceiver);
    }

    public boolean isVisibleToReceiver() {
        return Boolean.TRUE.equals(showToReceiver);
    }

    public void setAmountReservation(ScheduledPaymentAmountReservation amountReservation) {
        this.amountReservations = CollectionHelper.asSet(amountReservation);
    }

    public void setInstallments(List<ScheduledPaymentInstallment> occurrences) {
        this.installments = occurrences;
    }

    /**
     * If set to true, the transaction shall also be considered an incoming
     * transaction (i.e. will be seen by the receiver as well)
     */
    public void setShowToReceiver(boolean showToReceiver) {
        this.showToReceiver = showToReceiver;
    }

    @Override
    public void setStatus(ScheduledPaymentStatus status) {
        this.status = status.name();
    }

    /**
     * Same effect as setShowToReceiver: both write the one receiver flag.
     */
    public void setVisibleToReceiver(boolean visibleToReceiver) {
        this.showToReceiver = visibleToReceiver;
    }
}
