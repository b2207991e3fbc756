package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.transfers.TransferNature;

/**
 * The transfer of a direct payment
 */
@Entity
@DiscriminatorValue("PAYMENT")
public class PaymentTransfer extends Transfer {

    private static final long serialVersionUID = 2128870233766138094L;

    /**
     * The payment is the transaction of this transfer
     */
    public Payment getPayment() {
        return (Payment) getTransaction();
    }

    @Override
    public TransferNature getTransferNature() {
        return TransferNature.PAYMENT;
    }

    public void setPayment(final Payment payment) {
        setTransaction(payment);
    }
}
