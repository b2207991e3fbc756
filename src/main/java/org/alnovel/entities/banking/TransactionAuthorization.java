/*
 * Records one action taken on a payment pending authorization: which payment, how it is
 * authorized, the level when authorizing by levels, who acted, when, what was done and any
 * comments. Records are many-to-one with the payment, so one payment can gather several records
 * over its authorization. The network is not stored here but read through the payment.
 */
package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;

/**
 * An action taken on a payment pending authorization
 */
@Entity
@Table(name = "transaction_authorizations")
public class TransactionAuthorization extends NetworkedEntity {

    private static final long serialVersionUID = -7232958049932622960L;

    /**
     * Required link; getNetwork depends on it, so the payment must be set before the network is
     * read.
     */
    @ManyToOne
    @JoinColumn(name = "transaction_id", nullable = false)
    private BasePayment transaction;

    /**
     * Stored by constant name, so renaming a TransactionAuthorizationType constant leaves existing
     * rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false)
    private TransactionAuthorizationType type;

    /**
     * The level acted upon, when authorizing by levels
     */
    @ManyToOne
    @JoinColumn(name = "level_id")
    private AuthorizationLevel level;

    /**
     * Optional link, as the column has no not-null constraint.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * Required and stored by constant name, like the type.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "action", nullable = false)
    private AuthorizationAction action;

    @Lob
    @Column(name = "comments")
    private String comments;

    public AuthorizationAction getAction() {
        return action;
    }

    public BasicUser getBy() {
        return by;
    }

    public String getComments() {
        return comments;
    }

    public Date getDate() {
        return date;
    }

    public AuthorizationLevel getLevel() {
        return level;
    }

    public BasePayment getTransaction() {
        return transaction;
    }

    public TransactionAuthorizationType getType() {
        return type;
    }

    public void setAction(final AuthorizationAction action) {
        this.action = action;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setLevel(final AuthorizationLevel level) {
        this.level = level;
    }

    public void setTransaction(final BasePayment transaction) {
        this.transaction = transaction;
    }

    public void setType(final TransactionAuthorizationType type) {
        this.type = type;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no payment is set, instead of failing.
        return transaction == null ? null : transaction.getNetwork();
    }
}
