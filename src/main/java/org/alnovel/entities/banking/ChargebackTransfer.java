package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.alnovel.model.banking.transfers.TransferNature;

/**
 * A transfer which returns the amount of another transfer, in a chargeback
 */
@Entity
@DiscriminatorValue("CHARGEBACK")
public class ChargebackTransfer extends Transfer {

    private static final long serialVersionUID = 8870960264386398931L;

    /**
     * The transfer that this one returns
     */
    @OneToOne
    @JoinColumn(name = "chargeback_of_id")
    private Transfer chargebackOf;

    public Transfer getChargebackOf() {
        return chargebackOf;
    }

    public void setChargebackOf(final Transfer chargebackOf) {
        this.chargebackOf = chargebackOf;
    }

    /**
     * The chargeback is the transaction of this transfer
     */
    public Chargeback getChargeback() {
        return (Chargeback) getTransaction();
    }

    @Override
    public TransferNature getTransferNature() {
        return TransferNature.CHARGEBACK;
    }

    public void setChargeback(final Chargeback chargeback) {
        setTransaction(chargeback);
    }
}
