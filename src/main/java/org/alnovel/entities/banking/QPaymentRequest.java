/*
 * Defines the Querydsl query type for PaymentRequest entities: a typed path whose fields can be
 * used to build predicates, projections and orderings over payment requests. Every constructor
 * funnels into the three-argument one, which also builds a QInternalTransaction on the same
 * metadata and reuses its fields for the inherited properties. Properties declared on
 * PaymentRequest itself are created directly from this path. Associations to other entities start
 * as null fields and are created on first use by the accessor method of the same name, then cached
 * on this instance.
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
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.model.banking.transactions.SchedulingType;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QPaymentRequest is a Querydsl query type for PaymentRequest
 */
public class QPaymentRequest extends EntityPathBase<PaymentRequest> {

    private static final long serialVersionUID = -158813379;

    /**
     * Default initialization depth, used when a caller gives no PathInits; constructors given a
     * path or metadata look up the inits for that path with this as the fallback.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance bound to the query variable "paymentRequest", for use in queries that
     * need no separate alias.
     */
    public static final QPaymentRequest paymentRequest = new QPaymentRequest("paymentRequest");

    /**
     * Supertype view of this same path; because it uses identical metadata, its fields and this
     * class's copies resolve to the same properties.
     */
    public final QInternalTransaction _super;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    // inherited
    public final EnumPath<TransactionAuthorizationType> authorizationType;

    /**
     * Association paths such as this one stay null until their accessor is first called, which
     * builds the path and keeps it in the field.
     */
    protected QAccessClient accessClient;

    protected QBasicUser by;

    protected QChannel channel;

    /**
     * Properties declared on PaymentRequest itself are created relative to this path, so with the
     * root instance this resolves to paymentRequest.comments.
     */
    public final StringPath comments = createString("comments");

    // inherited
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    // inherited
    public final QDate date;

    // inherited
    public final StringPath description;

    public final QDate expirationDate;

    public final StringPath expirationDateComments = createString("expirationDateComments");

    public final BooleanPath firstSchedulingIsImmediate = createBoolean("firstSchedulingIsImmediate");

    protected QAccount from;

    // inherited
    public final NumberPath<Long> fromId;

    // inherited
    public final StringPath fromName;

    // inherited
    public final NumberPath<Long> id;

    public final ListPath<Installment, QInstallment> installments;

    // inherited
    public final EnumPath<TransactionNature> nature;

    protected QAuthorizationLevel nextAuthorizationLevel;

    protected QPrincipalType principalType;

    /**
     * Built with forProperty and wrapped in the project's QDate type, rather than through a
     * createX helper.
     */
    public final QDate processDate = new QDate(forProperty("processDate"));

    public final BooleanPath received;

    protected QOperator receivedBy;

    public final EnumPath<SchedulingType> scheduling = createEnum("scheduling", SchedulingType.class);

    public final ext.java.lang.QInteger schedulingCount = new ext.java.lang.QInteger(forProperty("schedulingCount"));

    // inherited
    public final BooleanPath showToReceiver;

    public final StringPath smsCode = createString("smsCode");

    // inherited
    public final StringPath status;

    protected QAccount to;

    // inherited
    public final NumberPath<Long> toId;

    // inherited
    public final StringPath toName;

    protected QTransaction transaction;

    // inherited
    public final StringPath transactionNumber;

    protected QTransferType type;

    /**
     * Creates a root path for the given query variable with the default initialization.
     */
    public QPaymentRequest(String variable) {
        this(PaymentRequest.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Rebinds an existing path to this query type, keeping its runtime type and metadata.
     */
    public QPaymentRequest(Path<? extends PaymentRequest> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPaymentRequest(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPaymentRequest(PathMetadata metadata, PathInits inits) {
        this(PaymentRequest.class, metadata, inits);
    }

    /**
     * All other constructors end here; the inherited fields are copied from _super, so they are
     * the very path objects the QInternalTransaction built on the same metadata.
     */
    public QPaymentRequest(Class<? extends PaymentRequest> type, PathMetadata metadata, PathInits inits) {
        super((Class)type, metadata, inits);
        this._super = new QInternalTransaction(type, metadata, inits);
        this.amount = _super.amount;
        this.authorizationStatus = _super.authorizationStatus;
        this.authorizationType = _super.authorizationType;
        this.customValues = _super.customValues;
        this.date = _super.date;
        this.description = _super.description;
        this.expirationDate = _super.expirationDate;
        this.fromId = _super.fromId;
        this.fromName = _super.fromName;
        this.id = _super.id;
        this.installments = _super.installments;
        this.nature = _super.nature;
        this.received = _super.received;
        this.showToReceiver = _super.showToReceiver;
        this.status = _super.status;
        this.toId = _super.toId;
        this.toName = _super.toName;
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * On the first call this builds the child path paymentRequest.accessClient (for the root
     * instance) and stores it; later calls return that same object.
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
     * Both this and to() yield QAccount paths, but on different properties, so a join or filter
     * must pick the side it means.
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
     * Follows the same lazy pattern: created through forProperty("transaction") on the first call,
     * then reused.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * The last lazy association; like the others it ignores the PathInits given to the
     * constructor.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
