/*
 * Amount reservation linked to an installment through the installment_id column, with the
 * INSTALLMENT nature. Unlike the external payment reservation, it keeps the installment in its own
 * field rather than in the inherited transaction field.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.model.banking.accounts.AmountReservationNature;

@Entity
@DiscriminatorValue("INSTALLMENT")
public class InstallmentAmountReservation extends AmountReservation {

    @ManyToOne
    @JoinColumn(name = "installment_id")
    private Installment installment;

    public Installment getInstallment() {
        return installment;
    }

    @Override
    public AmountReservationNature getNature() {
        return AmountReservationNature.INSTALLMENT;
    }

    public void setInstallment(Installment installment) {
        this.installment = installment;
    }

}
