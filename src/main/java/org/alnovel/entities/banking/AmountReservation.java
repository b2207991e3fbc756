/*
 * Records an amount held on an account, as an abstract entity whose subclasses share one table and
 * are told apart by the subclass column. Each subclass supplies its nature, which is copied into a
 * stored column just before the first insert, and the network is taken from the account.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.banking.accounts.AmountReservationNature;

/**
 * An amount reserved on an account, which lowers its available balance. A negative amount releases a reservation.
 */
@Entity
@Table(name = "amount_reservations")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass")
public abstract class AmountReservation extends NetworkedEntity {

    private static final long serialVersionUID = 3912416094861127430L;

    @ManyToOne
    @JoinColumn(name = "account_id", nullable = false)
    private Account account;

    /**
     * Precision 21 with scale 6 allows up to 15 digits before the decimal point and 6 after.
     */
    @Column(name = "amount", nullable = false, precision = 21, scale = 6)
    private BigDecimal amount;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * Copied from {@link #getNature()} when the reservation is saved, so queries can filter by nature
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "nature", nullable = false)
    private AmountReservationNature nature;

    /**
     * The transaction of the reservation, for the natures which have one
     */
    @ManyToOne
    @JoinColumn(name = "transaction_id")
    protected Transaction transaction;

    public Account getAccount() {
        return account;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Date getDate() {
        return date;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setAccount(final Account account) {
        this.account = account;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    /**
     * A value set here is overwritten by getNature when the reservation is first persisted.
     */
    public void setNature(final AmountReservationNature nature) {
        this.nature = nature;
    }

    public void setTransaction(final Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public Network getNetwork() {
        // Null while no account is set.
        return account == null ? null : account.getNetwork();
    }

    public abstract AmountReservationNature getNature();

    /**
     * Runs before the first insert only, not on later updates; without it the nature column, which
     * is declared not null, would have no value.
     */
    @PrePersist
    protected void storeNature() {
        nature = getNature();
    }
}
