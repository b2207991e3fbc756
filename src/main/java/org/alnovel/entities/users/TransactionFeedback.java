/*
 * Maps feedback tied to one payment, stored in the refs table as subclass TRANSACTION_FEEDBACK. To
 * the inherited giver, receiver, level, comments and date it adds a status and dates for the
 * initial feedback, its expiration and the replies. It also holds reply and admin comments, plus a
 * flag that lives only in memory.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.model.users.references.TransactionFeedbackStatus;

/**
 * A feedback given by the payer to the payee of a payment
 */
@Entity
@DiscriminatorValue("TRANSACTION_FEEDBACK")
public class TransactionFeedback extends Reference {

    static final long serialVersionUID = 121391732648776760L;

    /**
     * Links to one payment through the nullable transaction_id column; the link is held only on
     * this side.
     */
    @OneToOne
    @JoinColumn(name = "transaction_id")
    private BasePayment transaction;

    /**
     * Stored by enum name in up to 20 characters, so renaming a TransactionFeedbackStatus constant
     * breaks stored rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", length = 20)
    private TransactionFeedbackStatus status;

    /**
     * Each of the four dates here is a nullable timestamp with date and time.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "initial_date")
    private Date initialDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "initial_reply_date")
    private Date initialReplyDate;

    /**
     * Large text columns, like the inherited comments, for the receiver's reply and for the
     * admin's notes below.
     */
    @Lob
    @Column(name = "reply_comments")
    private String replyComments;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "reply_comments_date")
    private Date replyCommentsDate;

    @Lob
    @Column(name = "admin_comments")
    private String adminComments;

    /**
     * Transient, so it is never stored and is false on every loaded instance. It lasts only as
     * long as this object, so it must be set on the very instance passed on to whatever reads it.
     */
    @Transient
    private boolean notSendNotification;

    public String getAdminComments() {
        return adminComments;
    }

    public void setAdminComments(final String adminComments) {
        this.adminComments = adminComments;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Date getInitialDate() {
        return initialDate;
    }

    public void setInitialDate(final Date initialDate) {
        this.initialDate = initialDate;
    }

    public Date getInitialReplyDate() {
        return initialReplyDate;
    }

    public void setInitialReplyDate(final Date initialReplyDate) {
        this.initialReplyDate = initialReplyDate;
    }

    public boolean isNotSendNotification() {
        return notSendNotification;
    }

    public void setNotSendNotification(final boolean notSendNotification) {
        this.notSendNotification = notSendNotification;
    }

    public String getReplyComments() {
        return replyComments;
    }

    public void setReplyComments(final String replyComments) {
        this.replyComments = replyComments;
    }

    public Date getReplyCommentsDate() {
        return replyCommentsDate;
    }

    public void setReplyCommentsDate(final Date replyCommentsDate) {
        this.replyCommentsDate = replyCommentsDate;
    }

    public TransactionFeedbackStatus getStatus() {
        return status;
    }

    public void setStatus(final TransactionFeedbackStatus status) {
        this.status = status;
    }

    public BasePayment getTransaction() {
        return transaction;
    }

    public void setTransaction(final BasePayment transaction) {
        this.transaction = transaction;
    }

}
