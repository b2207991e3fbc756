/*
 * Represents one dated, separately settled part of an internal transaction, stored in a single
 * installments table whose subclass column tells the concrete kinds apart. Its own columns are the
 * position number, due date, amount, status and the user who ended it. Transaction-level values
 * such as accounts, channel, type, custom values, network and transaction number are read through
 * the owning transaction, and currency goes one step further through the transaction's type.
 * Processing is read from the transfer set, whose first element supplies the transfer date, id and
 * number, and makes getDate switch from the due date to the actual transfer date.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.utils.CollectionHelper;

/**
 * A part of a transaction which is transferred at its own due date: an installment of a scheduled payment or an
 * occurrence of a recurring payment
 */
@Entity
@Table(name = "installments")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass")
public abstract class Installment extends NetworkedEntity implements Trans {

    private static final long serialVersionUID = -2457398412380671024L;

    /**
     * Owning side of the link to the parent transaction: the parent's installments list is mapped
     * by this field, so setting it here is what stores the relation. While it is unset, every
     * getter that reads through it answers null.
     */
    @ManyToOne
    @JoinColumn(name = "transaction_id", nullable = false)
    private InternalTransaction transaction;

    /**
     * The number of the installment in its transaction, starting at 1
     */
    @Column(name = "number", nullable = false)
    private int number;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "due_date", nullable = false)
    private Date dueDate;

    /**
     * Stored with up to 21 digits, 6 of them after the decimal point, which leaves 15 for the
     * integer part.
     */
    @Column(name = "amount", nullable = false, precision = 21, scale = 6)
    private BigDecimal amount;

    /**
     * Kept as the constant's name, so renaming an InstallmentStatus constant would leave existing
     * rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false)
    private InstallmentStatus status;

    /**
     * Who moved the installment to a terminal status
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * Inverse side: the installment field of InstallmentTransfer holds the foreign key, so changes
     * made only to this set are not written to the database.
     */
    @OneToMany(mappedBy = "installment")
    private Set<InstallmentTransfer> transfers;

    public BigDecimal getAmount() {
        return amount;
    }

    public BasicUser getBy() {
        return by;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public int getNumber() {
        return number;
    }

    public InstallmentStatus getStatus() {
        return status;
    }

    public InternalTransaction getTransaction() {
        return transaction;
    }

    public Set<InstallmentTransfer> getTransfers() {
        return transfers;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setDueDate(final Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setNumber(final int number) {
        this.number = number;
    }

    public void setStatus(final InstallmentStatus status) {
        this.status = status;
    }

    public void setTransaction(final InternalTransaction transaction) {
        this.transaction = transaction;
    }

    public void setTransfers(final Set<InstallmentTransfer> transfers) {
        this.transfers = transfers;
    }

    @Override
    public AccessClient getAccessClient() {
        // Each read-through getter checks for a missing transaction and answers null instead of
        // throwing.
        return transaction == null ? null : transaction.getAccessClient();
    }

    @Override
    public Channel getChannel() {
        return transaction == null ? null : transaction.getChannel();
    }

    @Override
    public Currency getCurrency() {
        // Currency comes from the transfer type, which itself comes from the transaction, so a
        // missing transaction and a missing type both yield null.
        final TransferType type = getType();
        return type == null ? null : type.getCurrency();
    }

    @Override
    public Set<TransactionCustomFieldValue> getCustomValues() {
        return transaction == null ? null : transaction.getCustomValues();
    }

    /**
     * The installment date is the date of its transfer, once processed, or else its due date
     */
    @Override
    public Date getDate() {
        // Example: an installment due on the 10th but transferred on the 12th gives the 12th, and
        // one with no transfer yet gives the 10th.
        final Date transferDate = getTransferDate();
        return transferDate == null ? dueDate : transferDate;
    }

    @Override
    public Account getFrom() {
        return transaction == null ? null : transaction.getFrom();
    }

    @Override
    public Network getNetwork() {
        return transaction == null ? null : transaction.getNetwork();
    }

    @Override
    public Account getTo() {
        return transaction == null ? null : transaction.getTo();
    }

    @Override
    public String getTransactionNumber() {
        return transaction == null ? null : transaction.getTransactionNumber();
    }

    /**
     * The transfer that processed this installment, if any
     */
    public InstallmentTransfer getTransfer() {
        // Only the element picked by CollectionHelper.first is seen, so the transfer date, id and
        // number all come from that single transfer.
        return CollectionHelper.first(transfers);
    }

    public Date getTransferDate() {
        final InstallmentTransfer transfer = getTransfer();
        return transfer == null ? null : transfer.getDate();
    }

    public Long getTransferId() {
        return SimpleEntity.getId(getTransfer());
    }

    public String getTransferTransactionNumber() {
        final InstallmentTransfer transfer = getTransfer();
        return transfer == null ? null : transfer.getTransactionNumber();
    }

    @Override
    public TransferType getType() {
        return transaction == null ? null : transaction.getType();
    }

    public void setTransfer(final InstallmentTransfer transfer) {
        // Replaces the whole set with one built from the given transfer instead of adding to it,
        // so any earlier transfer is dropped on this side. The InstallmentTransfer must still
        // point back to this installment for the link to be stored.
        this.transfers = CollectionHelper.asSet(transfer);
    }
}
