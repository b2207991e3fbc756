/*
 * Persists one voucher. Most of its money and scope data is read through its pack: amount,
 * currency, configuration, type and network all come from the pack and are null while no pack is
 * set. The expiration date comes from the voucher itself when set, and from the pack otherwise. A
 * redeem is recorded as a payment together with the redeemer and the user who performed it, and a
 * cancel as a refund payment. Amount dereservations are mapped as a set but are also read and
 * written as a single value through CollectionHelper.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.utils.CollectionHelper;

/**
 * A voucher, which is redeemed by its token for its amount
 */
@Entity
@Table(name = "vouchers")
public class Voucher extends NetworkedEntity implements HasCurrencyAmount {

    /**
     * Fixed serialization version; changing it makes instances serialized before the change
     * unreadable.
     */
    private static final long serialVersionUID = -5117391006474437036L;

    /**
     * The database column is required, yet in memory this can be null before setPack is called,
     * and every getter that derives from the pack then returns null.
     */
    @ManyToOne
    @JoinColumn(name = "pack_id", nullable = false)
    private VoucherPack pack;

    @Column(name = "token", nullable = false)
    private String token;

    /**
     * Stored as the constant's name, so renaming a VoucherStatus constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false)
    private VoucherStatus status;

    /**
     * The user the voucher was assigned to, if any
     */
    @ManyToOne
    @JoinColumn(name = "owner_id")
    private User owner;

    /**
     * Overrides the expiration date of the pack for this voucher, when set
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    /**
     * Large text column with no length limit set by the mapping.
     */
    @Lob
    @Column(name = "expiration_date_comments")
    private String expirationDateComments;

    /**
     * Only stored here; nothing in this class sets or reads it apart from its accessors.
     */
    @Column(name = "expiration_notified")
    private boolean expirationNotified;

    @Column(name = "printed")
    private boolean printed;

    /**
     * The payment to the redeemer, once redeemed
     */
    @ManyToOne
    @JoinColumn(name = "redeem_id")
    private Payment redeem;

    /**
     * The user paid by the redeem payment, which can differ from redeemBy when someone redeems on
     * another user's behalf.
     */
    @ManyToOne
    @JoinColumn(name = "redeemer_id")
    private User redeemer;

    /**
     * Who redeemed the voucher: the redeemer, an operator or an administrator
     */
    @ManyToOne
    @JoinColumn(name = "redeem_by_id")
    private BasicUser redeemBy;

    /**
     * The payment back to the buyer, when a bought voucher was canceled
     */
    @ManyToOne
    @JoinColumn(name = "refund_id")
    private Payment refund;

    /**
     * The inverse side of VoucherAmountReservation.voucher, so the link is persisted only through
     * that reservation's voucher field, not by changing this set.
     */
    @OneToMany(mappedBy = "voucher")
    private Set<VoucherAmountReservation> amountDereservations;

    /**
     * Returns the field itself, not a copy, so changes to the returned set change this entity.
     */
    public Set<VoucherAmountReservation> getAmountDereservations() {
        return amountDereservations;
    }

    public String getExpirationDateComments() {
        return expirationDateComments;
    }

    public User getOwner() {
        return owner;
    }

    public VoucherPack getPack() {
        return pack;
    }

    public Payment getRedeem() {
        return redeem;
    }

    /**
     * The date of the redeem, which is the date of its payment, or null while not redeemed
     */
    public Date getRedeemDate() {
        return redeem == null ? null : redeem.getDate();
    }

    public BasicUser getRedeemBy() {
        return redeemBy;
    }

    public User getRedeemer() {
        return redeemer;
    }

    public Payment getRefund() {
        return refund;
    }

    public VoucherStatus getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpirationNotified() {
        return expirationNotified;
    }

    public boolean isPrinted() {
        return printed;
    }

    public void setAmountDereservations(final Set<VoucherAmountReservation> amountDereservations) {
        this.amountDereservations = amountDereservations;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationDateComments(final String expirationDateComments) {
        this.expirationDateComments = expirationDateComments;
    }

    public void setExpirationNotified(final boolean expirationNotified) {
        this.expirationNotified = expirationNotified;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setPack(final VoucherPack pack) {
        this.pack = pack;
    }

    public void setPrinted(final boolean printed) {
        this.printed = printed;
    }

    public void setRedeem(final Payment redeem) {
        this.redeem = redeem;
    }

    public void setRedeemBy(final BasicUser redeemBy) {
        this.redeemBy = redeemBy;
    }

    public void setRedeemer(final User redeemer) {
        this.redeemer = redeemer;
    }

    public void setRefund(final Payment refund) {
        this.refund = refund;
    }

    public void setStatus(final VoucherStatus status) {
        this.status = status;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public BigDecimal getAmount() {
        // Every voucher of a pack therefore has the same amount, and changing the pack's amount
        // changes it for all of them.
        return pack == null ? null : pack.getAmount();
    }

    /**
     * Reads the set as a single reservation through CollectionHelper.first.
     */
    public VoucherAmountReservation getAmountDereservation() {
        return CollectionHelper.first(amountDereservations);
    }

    /**
     * This getter and the currency, network and type getters below delegate to the pack and return
     * null when none is set.
     */
    public VoucherConfiguration getConfiguration() {
        return pack == null ? null : pack.getConfiguration();
    }

    @Override
    public Currency getCurrency() {
        return pack == null ? null : pack.getCurrency();
    }

    /**
     * The expiration date of this voucher, or of its pack when it has none of its own
     */
    public Date getExpirationDate() {
        // With its own date set, that date is returned. With no own date and no pack, null is
        // returned. With no own date and a pack set, the pack's date is returned.
        return expirationDate != null || pack == null ? expirationDate : pack.getExpirationDate();
    }

    @Override
    public Network getNetwork() {
        return pack == null ? null : pack.getNetwork();
    }

    public VoucherType getType() {
        return pack == null ? null : pack.getType();
    }

    /**
     * Whether the voucher has an expiration date of its own
     */
    public boolean hasCustomExpirationDate() {
        // When false, getExpirationDate follows the pack's date, so later changes to the pack's
        // date reach this voucher.
        return expirationDate != null;
    }

    /**
     * Replaces the whole set with one built from this single reservation, dropping any others; the
     * reservation's own voucher field must still be set for the link to be stored.
     */
    public void setAmountDereservation(final VoucherAmountReservation amountDereservation) {
        this.amountDereservations = CollectionHelper.asSet(amountDereservation);
    }
}
