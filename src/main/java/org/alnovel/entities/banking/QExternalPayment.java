/*
 * Describes the ExternalPayment entity as a Querydsl path. Its constructors meet in the
 * five-argument one, which builds a QTransaction over the same type, metadata and inits and copies
 * that object's inherited fields. The class adds its own properties: a set of amount reservations,
 * comments, a target principal type and a target principal value. toPrincipalType is built at
 * construction when the inits mark it initialized. The other references are created lazily by
 * their accessors and then cached.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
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
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QExternalPayment is a Querydsl query type for ExternalPayment
 */
public class QExternalPayment extends EntityPathBase<ExternalPayment> {

    /**
     * Pins the serialized form of this path object.
     */
    private static final long serialVersionUID = 207863975L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias named externalPayment; use a new instance with another variable name when the
     * entity must appear twice in one query.
     */
    public static final QExternalPayment externalPayment = new QExternalPayment("externalPayment");

    /**
     * The parent here is QTransaction, so only its property paths are copied, and they are the
     * same objects _super holds.
     */
    public final QTransaction _super;

    // inherited
    protected QAccessClient accessClient;

    // inherited
    public final QBigDecimal amount;

    /**
     * Runs as a field initializer after the super call, so the set already has this path as its
     * parent; elements are typed as QExternalPaymentAmountReservation and built with DIRECT2
     * inits.
     */
    public final SetPath<ExternalPaymentAmountReservation, QExternalPaymentAmountReservation> amountReservations = this.<ExternalPaymentAmountReservation, QExternalPaymentAmountReservation>createSet("amountReservations", ExternalPaymentAmountReservation.class, QExternalPaymentAmountReservation.class, PathInits.DIRECT2);

    // inherited
    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    // inherited
    public final EnumPath<TransactionAuthorizationType> authorizationType;

    // inherited
    protected QBasicUser by;

    // inherited
    protected QChannel channel;

    /**
     * Declared on this class, not copied from _super, so it exists only on the external payment
     * path.
     */
    public final StringPath comments = createString("comments");

    // inherited
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    // inherited
    public final QDate date;

    // inherited
    public final StringPath description;

    // inherited
    public final QDate expirationDate;

    // inherited
    protected QAccount from;

    // inherited
    public final NumberPath<Long> fromId;

    // inherited
    public final StringPath fromName;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final EnumPath<TransactionNature> nature;

    // inherited
    protected QAuthorizationLevel nextAuthorizationLevel;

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

    /**
     * Unlike the inherited references, this one can be built in the constructor; it stays null
     * there unless the inits request it.
     */
    protected QPrincipalType toPrincipalType;

    /**
     * String path created directly from this entity's metadata.
     */
    public final StringPath toPrincipalValue = createString("toPrincipalValue");

    // inherited
    protected QTransaction transaction;

    // inherited
    public final StringPath transactionNumber;

    // inherited
    protected QTransferType type;

    /**
     * Root path: new QExternalPayment("p") uses variable p with INITS in full, so toPrincipalType
     * is built immediately.
     */
    public QExternalPayment(String variable) {
        this(ExternalPayment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExternalPayment(Path<? extends ExternalPayment> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExternalPayment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExternalPayment(PathMetadata metadata, PathInits inits) {
        this(ExternalPayment.class, metadata, inits);
    }

    /**
     * super must run before _super is built and before forProperty is called, since both depend on
     * this path's metadata being set.
     */
    public QExternalPayment(Class<? extends ExternalPayment> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QTransaction(type, metadata, inits);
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
        this.nature = _super.nature;
        this.received = _super.received;
        this.showToReceiver = _super.showToReceiver;
        this.status = _super.status;
        this.toId = _super.toId;
        this.toName = _super.toName;
        // Passes the nested inits for toPrincipalType on, so its own references are built only as
        // deep as those inits reach.
        this.toPrincipalType = inits.isInitialized("toPrincipalType") ? new QPrincipalType(forProperty("toPrincipalType"), inits.get("toPrincipalType")) : null;
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Every lazy accessor here builds a child path for its property on first call and returns the
     * cached one afterwards. Read these accessors rather than the protected fields, which start as
     * null.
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
     * Covers the case where the constructor left the field null; the one-argument QPrincipalType
     * constructor is used, so the inits passed to this object play no part.
     */
    public QPrincipalType toPrincipalType() {
        if (toPrincipalType == null) {
            toPrincipalType = new QPrincipalType(forProperty("toPrincipalType"));
        }
        return toPrincipalType;
    }

    /**
     * Property named transaction under this path, typed as QTransaction and built on first call.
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
