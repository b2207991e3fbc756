/*
 * Querydsl path model for Payment entities. It sits between QBasePayment, whose view (_super)
 * supplies almost all scalar and collection paths, and subtypes such as QOrderPayment, which copy
 * these fields in turn. The transfers set is the only path this class creates itself. Every entity
 * reference starts null and is built by its accessor on first use, then returned from the cache on
 * later calls. The four short constructors all funnel into the one that takes a type, metadata and
 * inits.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QOidcClient;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QTransactionFeedback;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QPayment is a Querydsl query type for Payment
 */
public class QPayment extends EntityPathBase<Payment> {

    private static final long serialVersionUID = -1584069902L;

    /**
     * Default init set for root instances made by the String constructor. It is passed down to the
     * QBasePayment view through the inits argument.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias "payment". Querying the entity twice, as in a self-join, needs a second
     * instance with its own variable name.
     */
    public static final QPayment payment = new QPayment("payment");

    /**
     * QBasePayment view over the same type, metadata and inits. The copied fields are its path
     * objects, so amount and _super.amount name one path.
     */
    public final QBasePayment _super;

    // inherited
    protected QAccessClient accessClient;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final ListPath<TransactionAuthorization, QTransactionAuthorization> authorizations;

    // inherited
    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    // inherited
    public final EnumPath<TransactionAuthorizationType> authorizationType;

    // inherited
    protected QBasicUser by;

    // inherited
    protected QChannel channel;

    // inherited
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    // inherited
    public final QDate date;

    // inherited
    public final StringPath description;

    // inherited
    public final QDate expirationDate;

    // inherited
    protected QTransactionFeedback feedback;

    // inherited
    public final BooleanPath feedbackExpirationNotified;

    // inherited
    public final BooleanPath feedbackExpirationReminderNotified;

    // inherited
    public final BooleanPath feedbackReminderNotified;

    // inherited
    protected QAccount from;

    // inherited
    public final NumberPath<Long> fromId;

    // inherited
    public final StringPath fromName;

    //inherited
    public final NumberPath<Long> id;

    // inherited
    public final ListPath<Installment, QInstallment> installments;

    // inherited
    public final EnumPath<TransactionNature> nature;

    // inherited
    protected QAuthorizationLevel nextAuthorizationLevel;

    // inherited
    protected QOidcClient oidcClient;

    // inherited
    public final SetPath<PaymentRequest, QPaymentRequest> paymentRequests;

    // inherited
    protected QPrincipalType principalType;

    // inherited
    public final BooleanPath received;

    // inherited
    protected QOperator receivedBy;

    // inherited
    public final BooleanPath showToReceiver;

    // inherited
    public final StringPath status;

    // inherited
    protected QAccount to;

    // inherited
    public final NumberPath<Long> toId;

    // inherited
    public final StringPath toName;

    // inherited
    protected QTransaction transaction;

    // inherited
    public final StringPath transactionNumber;

    /**
     * Created on this path, not copied from _super. As a field initializer it runs after
     * super(...) and before the constructor body, so it already exists when subclasses such as
     * QOrderPayment copy it.
     */
    public final SetPath<PaymentTransfer, QPaymentTransfer> transfers = this.<PaymentTransfer, QPaymentTransfer>createSet("transfers", PaymentTransfer.class, QPaymentTransfer.class, PathInits.DIRECT2);

    // inherited
    protected QTransferType type;

    public QPayment(String variable) {
        // Wraps the alias as root variable metadata with INITS.
        this(Payment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPayment(Path<? extends Payment> path) {
        // Rewraps an existing path of this entity or a subtype. PathInits.getFor returns INITS for
        // a root path and chooses the set itself for a nested one.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPayment(PathMetadata metadata) {
        // Same init-set choice as the Path constructor, with the type fixed to Payment.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPayment(PathMetadata metadata, PathInits inits) {
        this(Payment.class, metadata, inits);
    }

    public QPayment(Class<? extends Payment> type, PathMetadata metadata, PathInits inits) {
        // The superclass must be set up before _super is built. Every following assignment reads
        // _super, so the order of these lines matters.
        super(type, metadata, inits);
        this._super = new QBasePayment(type, metadata, inits);
        this.amount = _super.amount;
        this.authorizations = _super.authorizations;
        this.authorizationStatus = _super.authorizationStatus;
        this.authorizationType = _super.authorizationType;
        this.customValues = _super.customValues;
        this.date = _super.date;
        this.description = _super.description;
        this.expirationDate = _super.expirationDate;
        this.feedbackExpirationNotified = _super.feedbackExpirationNotified;
        this.feedbackExpirationReminderNotified = _super.feedbackExpirationReminderNotified;
        this.feedbackReminderNotified = _super.feedbackReminderNotified;
        this.fromId = _super.fromId;
        this.fromName = _super.fromName;
        this.id = _super.id;
        this.installments = _super.installments;
        this.nature = _super.nature;
        this.paymentRequests = _super.paymentRequests;
        this.received = _super.received;
        this.showToReceiver = _super.showToReceiver;
        this.status = _super.status;
        this.toId = _super.toId;
        this.toName = _super.toName;
        // transfers is not assigned here because its field initializer has already set it.
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Lazy accessor: the first call builds a path for property "accessClient" under this path and
     * caches it, so repeated calls return one instance. The other accessors work the same way.
     */
    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    /**
     * Path for the "feedback" reference, typed as QTransactionFeedback.
     */
    public QTransactionFeedback feedback() {
        if (feedback == null) {
            feedback = new QTransactionFeedback(forProperty("feedback"));
        }
        return feedback;
    }

    public QAccount from() {
        if (from == null) {
            from = new QAccount(forProperty("from"));
        }
        return from;
    }

    public QAuthorizationLevel nextAuthorizationLevel() {
        if (nextAuthorizationLevel == null) {
            nextAuthorizationLevel = new QAuthorizationLevel(forProperty("nextAuthorizationLevel"));
        }
        return nextAuthorizationLevel;
    }

    /**
     * Path for the "oidcClient" reference, built on first call.
     */
    public QOidcClient oidcClient() {
        if (oidcClient == null) {
            oidcClient = new QOidcClient(forProperty("oidcClient"));
        }
        return oidcClient;
    }

    public QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    public QOperator receivedBy() {
        if (receivedBy == null) {
            receivedBy = new QOperator(forProperty("receivedBy"));
        }
        return receivedBy;
    }

    /**
     * from() and to() yield separate QAccount paths under different property names, allowing each
     * end of the payment to be joined on its own.
     */
    public QAccount to() {
        if (to == null) {
            to = new QAccount(forProperty("to"));
        }
        return to;
    }

    /**
     * A nested QTransaction under property "transaction", separate from the _super view of this
     * path.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * Path for the "type" reference, typed as QTransferType and cached after the first call.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
