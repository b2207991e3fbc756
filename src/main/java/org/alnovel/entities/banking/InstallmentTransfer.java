/*
 * Transfer produced for an installment; setting the installment also sets the inherited
 * transaction, keeping the two in step.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.model.banking.transfers.TransferNature;

@Entity
@DiscriminatorValue("INSTALLMENT")
public class InstallmentTransfer extends Transfer {
    /**
     * The installment of this transfer
     */
    @ManyToOne
    @JoinColumn(name = "installment_id")
    private Installment installment;

    public Installment getInstallment() {
        return installment;
    }

    @Override
    public TransferNature getTransferNature() {
        return TransferNature.INSTALLMENT;
    }

    /**
     * The installment's scheduled or recurring payment is the transaction of this transfer
     */
    public void setInstallment(Installment installment) {
        this.installment = installment;
        // Derived from the installment so the two match after this setter; passing null clears
        // both, and a later setTransaction call can make them differ.
        setTransaction(installment == null ? null : installment.getTransaction());
    }

}
