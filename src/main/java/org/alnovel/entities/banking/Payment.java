package org.alnovel.entities.banking;

import java.util.Collections;
import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.CollectionHelper;

/**
 * A payment transaction, which has a single transfer.
 */
@Entity
@DiscriminatorValue("PAYMENT")
public class Payment extends BasePayment {

    /**
     * This is the inverse side, so the transfer's transaction field owns the link.
     */
    @OneToMany(mappedBy = "transaction")
    private Set<PaymentTransfer> transfers;
    /**
     * This is a temporary variable that can determine if the notifications will be sent or not. It is not persisted,
     * and defaults to true.
     */
    @Transient
    private boolean sendNotifications = true;

    @Override
    public Location getLocation() {
        return Location.PAYMENT;
    }

    @Override
    public TransactionNature getNature() {
        return TransactionNature.PAYMENT;
    }

    /**
     * A payment holds at most one transfer. This is null when none is set.
     */
    public PaymentTransfer getTransfer() {
        return CollectionHelper.first(transfers);
    }

    public Long getTransferId() {
        return SimpleEntity.getId(getTransfer());
    }

    public boolean isSendNotifications() {
        return sendNotifications;
    }

    /**
     * The flag is not persisted. Every loaded instance starts with it true.
     */
    public void setSendNotifications(boolean sendNotifications) {
        this.sendNotifications = sendNotifications;
    }

    public void setTransfer(PaymentTransfer transfer) {
        // A null transfer stores an empty set, so getTransfer sees no element rather than a null
        // collection.
        this.transfers = transfer == null ? Collections.emptySet() : Collections.singleton(transfer);
    }
}
