/*
 * Describes the recurring payment entity as Querydsl path objects, so queries can filter, sort and
 * join on its properties with type checking. An embedded QBasePayment is built over the same type,
 * metadata and inits. Each field marked inherited holds that embedded object's path rather than a
 * copy. Associations are built in one of two ways: occurrenceInterval can be created in the
 * constructor when the inits cover it, and the others are created on the first call to their
 * accessor and then cached. Every public constructor passes through to the three-argument one.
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
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QRecurringPayment is a Querydsl query type for RecurringPayment
 */
public class QRecurringPayment extends EntityPathBase<RecurringPayment> {

    private static final long serialVersionUID = -105230083L;

    /**
     * The constructor asks these inits, through isInitialized, whether to build occurrenceInterval
     * eagerly. The path-based and metadata-based constructors also hand them to PathInits.getFor
     * as the root value.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable name recurringPayment. A query that uses the entity
     * twice, such as a self-join, needs a second instance with a different variable name.
     */
    public static final QRecurringPayment recurringPayment = new QRecurringPayment("recurringPayment");

    /**
     * Path view of the parent payment type over this same metadata. The inherited fields below
     * alias its members, so how BasePayment paths are built carries over here.
     */
    public final QBasePayment _super;

    /**
     * The constructor leaves this null and accessClient() fills it. Subclasses should go through
     * the accessor, because reading the field directly can give null.
     */
    protected QAccessClient accessClient;

    //inherited
    public final QBigDecimal amount;

    public final ListPath<TransactionAuthorization, QTransactionAuthorization> authorizations;

    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    public final EnumPath<TransactionAuthorizationType> authorizationType;

    protected QBasicUser by;

    protected QChannel channel;

    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    public final QDate date;

    //inherited
    public final StringPath description;

    public final QDate expirationDate;

    protected QTransactionFeedback feedback;

    public final BooleanPath feedbackExpirationNotified;

    public final BooleanPath feedbackExpirationReminderNotified;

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

    /**
     * Declared on this class rather than taken from _super. It is built from this path's own
     * metadata when field initialisers run, which is right after the super constructor returns.
     */
    public final ext.java.lang.QInteger occurrencesCount = new ext.java.lang.QInteger(forProperty("occurrencesCount"));

    //inherited
    public final EnumPath<TransactionNature> nature;

    protected QAuthorizationLevel nextAuthorizationLevel;

    /**
     * Either built by the constructor or left null when the inits do not cover it; in the null
     * case occurrenceInterval() builds it on first use.
     */
    protected QTimeInterval occurrenceInterval;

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
     * Builds a root path for a variable name with the class-level INITS. For example, new
     * QRecurringPayment("rp") is referred to as rp in the query it is used in.
     */
    public QRecurringPayment(String variable) {
        this(RecurringPayment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Rewraps an existing path of this type or a subtype. It keeps that path's type and metadata
     * and picks inits for its position through PathInits.getFor.
     */
    public QRecurringPayment(Path<? extends RecurringPayment> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecurringPayment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecurringPayment(PathMetadata metadata, PathInits inits) {
        this(RecurringPayment.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. The super call must come first, because forProperty, used
     * by the field initialisers and by the occurrenceInterval line, needs this path's metadata.
     * The inherited fields then take the objects held by _super, so rp.amount and rp._super.amount
     * are the same instance.
     */
    public QRecurringPayment(Class<? extends RecurringPayment> type, PathMetadata metadata, PathInits inits) {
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
        // When the inits do not cover occurrenceInterval, the field stays null and is left for
        // occurrenceInterval() to build.
        this.occurrenceInterval = inits.isInitialized("occurrenceInterval") ? new QTimeInterval(forProperty("occurrenceInterval")) : null;
        this.paymentRequests = _super.paymentRequests;
        this.received = _super.received;
        this.showToReceiver = _super.showToReceiver;
        this.status = _super.status;
        this.toId = _super.toId;
        this.toName = _super.toName;
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * The first call builds the accessClient path under this path and stores it, and later calls
     * return the stored object. The other lazy accessors below follow the same pattern for their
     * own property names.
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
     * from() and to() both build QAccount paths, under different property names, so one query can
     * constrain the two accounts independently.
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

    /**
     * Unlike the other accessors, this field may already have been set by the constructor, in
     * which case that eager instance is returned.
     */
    public QTimeInterval occurrenceInterval() {
        if (occurrenceInterval == null) {
            occurrenceInterval = new QTimeInterval(forProperty("occurrenceInterval"));
        }
        return occurrenceInterval;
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
     * Built with the metadata-only constructor, so the nested path takes its inits from
     * PathInits.getFor on the child metadata, not from the inits this instance was made with.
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
