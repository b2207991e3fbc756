/*
 * Installment of a ScheduledPayment, stored under the SCHEDULED_PAYMENT discriminator. Its parent
 * is the inherited transaction, exposed with a cast to ScheduledPayment. It holds one
 * InstallmentAmountReservation through a set mapped by the reservation's installment field, and
 * each call to setAmountDereservation replaces that set with a one-element set.
 */
package org.alnovel.entities.banking;

import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.alnovel.utils.CollectionHelper;

@SuppressWarnings("serial")
@Entity
@DiscriminatorValue("SCHEDULED_PAYMENT")
public class ScheduledPaymentInstallment extends Installment {

    @OneToMany(mappedBy = "installment")
    private Set<InstallmentAmountReservation> amountDereservations;

    public InstallmentAmountReservation getAmountDereservation() {
        return CollectionHelper.first(amountDereservations);
    }

    public ScheduledPayment getScheduledPayment() {
        return (ScheduledPayment) getTransaction();
    }

    public void setAmountDereservation(InstallmentAmountReservation amountDereservation) {
        this.amountDereservations = CollectionHelper.asSet(amountDereservation);
    }

    public void setScheduledPayment(ScheduledPayment scheduledPayment) {
        setTransaction(scheduledPayment);
    }
}
