/*
 * Extends internal transactions with what payments add: the authorizations a payment went through,
 * its feedback and the flags tracking feedback notifications, the OIDC client used by the payer
 * and the payment requests it processed. The authorization state comes from the inherited
 * getAuthorizationStatus, which isAuthorized and isPendingAuthorization read in two different
 * ways. The payment type is the inherited transfer type, cast to the payment kind.
 */
package org.alnovel.entities.banking;

import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;

import org.alnovel.entities.access.OidcClient;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.TransactionFeedback;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.utils.CollectionHelper;

/**
 * A payment, either direct, scheduled or recurring. Payments may require authorization and get feedback.
 */
@Entity
public abstract class BasePayment extends InternalTransaction {

    private static final long serialVersionUID = -7180718744287484305L;

    /**
     * Mapped by TransactionAuthorization.transaction and loaded in ascending date order, so the
     * earliest authorization comes first.
     */
    @OneToMany(mappedBy = "transaction")
    @OrderBy("date")
    private List<TransactionAuthorization> authorizations;

    @OneToOne
    @JoinColumn(name = "feedback_id")
    private TransactionFeedback feedback;

    /**
     * Stored flags for the feedback reminder, the expiration reminder and the expiration notice;
     * each starts false for a new payment.
     */
    @Column(name = "feedback_reminder_notified")
    private boolean feedbackReminderNotified;

    @Column(name = "feedback_expiration_reminder_notified")
    private boolean feedbackExpirationReminderNotified;

    @Column(name = "feedback_expiration_notified")
    private boolean feedbackExpirationNotified;

    /**
     * The OIDC client through which the payment was authorized by the payer
     */
    @ManyToOne
    @JoinColumn(name = "oidc_client_id")
    private OidcClient oidcClient;

    /**
     * The payment requests processed by this payment
     */
    @OneToMany(mappedBy = "transaction")
    private Set<PaymentRequest> paymentRequests;

    public List<TransactionAuthorization> getAuthorizations() {
        return authorizations;
    }

    public TransactionFeedback getFeedback() {
        return feedback;
    }

    public OidcClient getOidcClient() {
        return oidcClient;
    }

    /**
     * The payment request which this payment processed, if any
     */
    public PaymentRequest getPaymentRequest() {
        // Takes the element CollectionHelper.first gives from the set; since a Set has no fixed
        // order, which request comes back is not defined when the payment processed more than one.
        return CollectionHelper.first(paymentRequests);
    }

    public Set<PaymentRequest> getPaymentRequests() {
        return paymentRequests;
    }

    public boolean isFeedbackExpirationNotified() {
        return feedbackExpirationNotified;
    }

    public boolean isFeedbackExpirationReminderNotified() {
        return feedbackExpirationReminderNotified;
    }

    public boolean isFeedbackReminderNotified() {
        return feedbackReminderNotified;
    }

    public void setAuthorizations(final List<TransactionAuthorization> authorizations) {
        this.authorizations = authorizations;
    }

    public void setFeedback(final TransactionFeedback feedback) {
        this.feedback = feedback;
    }

    public void setFeedbackExpirationNotified(final boolean feedbackExpirationNotified) {
        this.feedbackExpirationNotified = feedbackExpirationNotified;
    }

    public void setFeedbackExpirationReminderNotified(final boolean feedbackExpirationReminderNotified) {
        this.feedbackExpirationReminderNotified = feedbackExpirationReminderNotified;
    }

    public void setFeedbackReminderNotified(final boolean feedbackReminderNotified) {
        this.feedbackReminderNotified = feedbackReminderNotified;
    }

    public void setOidcClient(final OidcClient oidcClient) {
        this.oidcClient = oidcClient;
    }

    public void setPaymentRequests(final Set<PaymentRequest> paymentRequests) {
        this.paymentRequests = paymentRequests;
    }

    /**
     * The payment type, that is, the transfer type of a payment
     */
    public PaymentTransferType getPaymentType() {
        // Throws ClassCastException when the transfer type set on this payment is not a
        // PaymentTransferType.
        return (PaymentTransferType) getType();
    }

    /**
     * Whether the payment doesn't need authorization, or was authorized
     */
    public boolean isAuthorized() {
        final TransactionAuthorizationStatus status = getAuthorizationStatus();
        // A null status counts as authorized, as do NA and AUTHORIZED; any other status,
        // PENDING_AUTHORIZATION included, gives false.
        return status == null || status == TransactionAuthorizationStatus.NA || status == TransactionAuthorizationStatus.AUTHORIZED;
    }

    public boolean isPendingAuthorization() {
        // Only this one status answers true, so a payment whose status is neither authorized nor
        // pending gives false from both this method and isAuthorized.
        return getAuthorizationStatus() == TransactionAuthorizationStatus.PENDING_AUTHORIZATION;
    }
}
