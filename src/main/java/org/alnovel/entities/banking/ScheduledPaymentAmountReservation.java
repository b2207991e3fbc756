/*
 * Amount reservation stored under the SCHEDULED_PAYMENT discriminator whose inherited transaction
 * reference is read and written as a ScheduledPayment. getScheduledPayment casts that reference,
 * so the linked transaction is expected to be a ScheduledPayment.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.accounts.AmountReservationNature;

/**
 * An amount reservation made for a {@link ScheduledPayment}
 */
@SuppressWarnings("serial")
@Entity
@DiscriminatorValue("SCHEDULED_PAYMENT")
public class ScheduledPaymentAmountReservation extends AmountReservation {

    @Override
    public AmountReservationNature getNature() {
        return AmountReservationNature.SCHEDULED_PAYMENT;
    }

    public ScheduledPayment getScheduledPayment() {
        return (ScheduledPayment) transaction;
    }

    public void setScheduledPayment(ScheduledPayment scheduledPayment) {
        this.transaction = scheduledPayment;
    }
}
