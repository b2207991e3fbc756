/*
 * Describes the scheduled payment entity as Querydsl path objects for building queries. An
 * embedded QBasePayment over the same type, metadata and inits supplies the shared payment
 * properties, and the inherited fields hold its path objects directly. The amountReservations
 * collection is declared on this class itself. Single-valued associations are all left null by the
 * constructor and created on the first call to their accessor, then reused.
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
 * QScheduledPayment is a Querydsl query type for ScheduledPayment
 */
public class QScheduledPayment extends EntityPathBase<ScheduledPayment> {

    private static final long serialVersionUID = 1786893613L;

    /**
     * Root inits for instances made from a variable name, and the root value handed to
     * PathInits.getFor by the path-based and metadata-based constructors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable name scheduledPayment. Joining the entity to itself
     * needs another instance under a different name.
     */
    public static final QScheduledPayment scheduledPayment = new QScheduledPayment("scheduledPayment");

    /**
     * Parent payment view over this same metadata. Fields marked inherited reference its members,
     * so both refer to the same property.
     */
    public final QBasePayment _super;

    protected QAccessClient accessClient;

    //inherited
    public final QBigDecimal amount;

    /**
     * Collection path declared here rather than on the base payment. Its element paths, reached
     * for example through amountReservations.any(), are created with PathInits.DIRECT2.
     */
    public final SetPath<ScheduledPaymentAmountReservation, QScheduledPaymentAmountReservation> amountReservations = this.<ScheduledPaymentAmountReservation, QScheduledPaymentAmountReservation>createSet("amountReservations", ScheduledPaymentAmountReservation.class, QScheduledPaymentAmountReservation.class, PathInits.DIRECT2);

    //inherited
    public final ListPath<TransactionAuthorization, QTransactionAuthorization> authorizations;

    //inherited
    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    //inherited
    public final EnumPath<TransactionAuthorizationType> authorizationType;

    /**
     * Null until by() is first called; that method builds and caches the path.
     */
    protected QBasicUser by;

    protected QChannel channel;

    //inherited
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    //inherited
    public final QDate date;

    //inherited
    public final StringPath description;

    //inherited
    public final QDate expirationDate;

    protected QTransactionFeedback feedback;

    //inherited
    public final BooleanPath feedbackExpirationNotified;

    //inherited
    public final BooleanPath feedbackExpirationReminderNotified;

    //inherited
    public final BooleanPath feedbackReminderNotified;

    protected QAccount from;

    //inherited
    public final NumberPath<Long> fromId;

    //inherited
    public final StringPath fromName;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final ListPath<Installment, QInstallment> installments;

    //inherited
    public final EnumPath<TransactionNature> nature;

    protected QAuthorizationLevel nextAuthorizationLevel;

    protected QOidcClient oidcClient;

    //inherited
    public final SetPath<PaymentRequest, QPaymentRequest> paymentRequests;

    protected QPrincipalType principalType;

    //inherited
    public final BooleanPath received;

    protected QOperator receivedBy;

    //inherited
    public final BooleanPath showToReceiver;

    //inherited
    public final StringPath status;

    protected QAccount to;

    //inherited
    public final NumberPath<Long> toId;

    //inherited
    public final StringPath toName;

    protected QTransaction transaction;

    //inherited
    public final StringPath transactionNumber;

    protected QTransferType type;

    /**
     * Root path for a variable name using INITS; for example, new QScheduledPayment("sp") is
     * referred to as sp in the query it is used in.
     */
    public QScheduledPayment(String variable) {
        this(ScheduledPayment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Wraps an existing path, keeping its type and metadata and deriving inits for its depth
     * through PathInits.getFor.
     */
    public QScheduledPayment(Path<? extends ScheduledPayment> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QScheduledPayment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QScheduledPayment(PathMetadata metadata, PathInits inits) {
        this(ScheduledPayment.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. The super call sets the metadata that forProperty and
     * createSet, used by the field initialisers, depend on. The inherited fields then copy
     * references from _super, so sp.amount and sp._super.amount are one object.
     */
    public QScheduledPayment(Class<? extends ScheduledPayment> type, PathMetadata metadata, PathInits inits) {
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
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * The first call creates the accessClient path under this one and stores it, and later calls
     * return the same object. The accessors that follow repeat this pattern for their own property
     * names.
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

    public QTransactionFeedback feedback() {
        if (feedback == null) {
            feedback = new QTransactionFeedback(forProperty("feedback"));
        }
        return feedback;
    }

    /**
     * from() and to() produce separate QAccount paths under their own property names, so one query
     * can filter each account independently.
     */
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

    public QAccount to() {
        if (to == null) {
            to = new QAccount(forProperty("to"));
        }
        return to;
    }

    /**
     * The nested QTransaction path is built with its metadata-only constructor, which chooses its
     * inits through PathInits.getFor.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
