/*
 * Amount reservation for an external payment that reuses the inherited transaction field.
 * ExternalPayment.amountReservations is mapped by that field, so setting it here is what persists
 * the link.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.accounts.AmountReservationNature;

@Entity
@DiscriminatorValue("EXTERNAL_PAYMENT")
public class ExternalPaymentAmountReservation extends AmountReservation {

    public ExternalPayment getExternalPayment() {
        return (ExternalPayment) transaction;
    }

    @Override
    public AmountReservationNature getNature() {
        return AmountReservationNature.EXTERNAL_PAYMENT;
    }

    public void setExternalPayment(ExternalPayment externalPayment) {
        this.transaction = externalPayment;
    }

}
