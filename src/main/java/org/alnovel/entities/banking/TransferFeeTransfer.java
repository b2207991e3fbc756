/*
 * Maps one kind of transfer, stored under the TRANSFER_FEE discriminator. It links to the fee
 * definition that produced it, and getTransferNature always reports TRANSFER_FEE.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.model.banking.transfers.TransferNature;

/**
 * The transfer of a fee charged over another transfer, which is its parent
 */
@Entity
@DiscriminatorValue("TRANSFER_FEE")
public class TransferFeeTransfer extends Transfer {

    private static final long serialVersionUID = 5553364211823815738L;

    /**
     * The fee definition this charge came from; the join column is not declared non-null.
     */
    @ManyToOne
    @JoinColumn(name = "transfer_fee_id")
    private TransferFee transferFee;

    public TransferFee getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(final TransferFee transferFee) {
        this.transferFee = transferFee;
    }

    @Override
    public TransferNature getTransferNature() {
        return TransferNature.TRANSFER_FEE;
    }
}
