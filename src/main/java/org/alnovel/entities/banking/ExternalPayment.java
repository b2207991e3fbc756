/*
 * Models a transaction paid to a recipient who is identified only by a principal type and value,
 * not by an account. It stores its status as an enum name string and links to a Payment through
 * the inherited transaction field, which also supplies the process date. Its amount reservations
 * are told apart by sign: a positive amount is the reservation and a negative one is the
 * dereservation.
 */
package org.alnovel.entities.banking;

import java.util.Date;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.HasTransactionStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;

/**
 * Payments to external users, identified by a principal
 */
@Entity
@DiscriminatorValue("EXTERNAL_PAYMENT")
public class ExternalPayment extends Transaction implements HasTransactionStatus<ExternalPaymentStatus>, HasExpirationDate {

    @Basic
    @Column(name = "external_principal_value")
    private String toPrincipalValue;

    @ManyToOne
    @JoinColumn(name = "external_principal_type_id")
    private PrincipalType toPrincipalType;

    @Basic
    @Lob
    @Column(name = "comments")
    private String comments;

    /**
     * Inverse side of the link, owned by the reservation's transaction field, so JPA does not
     * write changes made to this set; set each reservation's external payment instead.
     */
    @OneToMany(mappedBy = "transaction")
    private Set<ExternalPaymentAmountReservation> amountReservations;

    /**
     * Returns the reservation with a negative amount. With entries of +50 and -50, this returns
     * the -50 one and getAmountReservation returns the +50 one. A zero amount matches neither, and
     * if several entries share a sign, the set's iteration order decides which one is returned.
     */
    public ExternalPaymentAmountReservation getAmountDereservation() {
        return CollectionHelper.orEmpty(amountReservations).stream()
                .filter(r -> BigDecimalHelper.isNegative(r.getAmount()))
                .findFirst().orElse(null);
    }

    public ExternalPaymentAmountReservation getAmountReservation() {
        return CollectionHelper.orEmpty(amountReservations).stream()
                .filter(r -> BigDecimalHelper.isPositive(r.getAmount()))
                .findFirst().orElse(null);
    }

    public Set<ExternalPaymentAmountReservation> getAmountReservations() {
        return amountReservations;
    }

    public String getComments() {
        return comments;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate;
    }

    @Override
    public Location getLocation() {
        return Location.EXTERNAL_PAYMENT;
    }

    @Override
    public TransactionNature getNature() {
        return TransactionNature.EXTERNAL_PAYMENT;
    }

    /**
     * Casts the shared inherited transaction field, so this fails with ClassCastException if that
     * field holds anything other than a Payment.
     */
    public Payment getPayment() {
        return (Payment) transaction;
    }

    @Override
    public Date getProcessDate() {
        return transaction == null ? null : transaction.getDate();
    }

    /**
     * The status is stored as the enum constant's name; Enum.valueOf throws if it is unset or is
     * not a constant of ExternalPaymentStatus.
     */
    @Override
    public ExternalPaymentStatus getStatus() {
        return ExternalPaymentStatus.valueOf(status);
    }

    @Override
    public AccountOwner getToOwner() {
        // Always returns the shared external owner, whatever the principal fields hold.
        return ExternalAccountOwner.instance();
    }

    public PrincipalType getToPrincipalType() {
        return toPrincipalType;
    }

    public String getToPrincipalValue() {
        return toPrincipalValue;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    @Override
    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setPayment(final Payment payment) {
        transaction = payment;
    }

    @Override
    public void setStatus(final ExternalPaymentStatus status) {
        this.status = status.name();
    }

    public void setToPrincipalType(final PrincipalType toPrincipalType) {
        this.toPrincipalType = toPrincipalType;
    }

    public void setToPrincipalValue(String toPrincipalValue) {
        this.toPrincipalValue = toPrincipalValue;
    }

}
