/*
 * Describes the Chargeback entity as a Querydsl path, so queries can name its properties with type
 * checks. Every constructor leads into the five-argument one. That constructor builds a
 * QInternalTransaction over the same type, metadata and inits, then copies that object's inherited
 * property paths, so both name the same expressions. The one exception is original, which is built
 * at construction only when the inits mark it initialized. The other reference paths stay null
 * until their accessor's first call, which builds and caches them.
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
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QChargeback is a Querydsl query type for Chargeback
 */
public class QChargeback extends EntityPathBase<Chargeback> {

    /**
     * Pins the serialized form of this path object, since Querydsl expressions are serializable.
     */
    private static final long serialVersionUID = 1879909679L;

    /**
     * Root init set used by the String constructor and passed to PathInits.getFor; DIRECT2 asks
     * for direct reference properties to be built eagerly, two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias with the variable name chargeback. A query that needs the entity twice, as in
     * a self join, must create a second instance with another variable name.
     */
    public static final QChargeback chargeback = new QChargeback("chargeback");

    /**
     * Path of the parent query type over this same metadata; because the constructor copies its
     * fields, an inherited field here and the one on _super are the same object.
     */
    public final QInternalTransaction _super;

    // inherited
    protected QAccessClient accessClient;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    // inherited
    public final EnumPath<TransactionAuthorizationType> authorizationType;

    // inherited
    protected QBasicUser by;

    // inherited
    protected QChannel channel;

    /**
     * Field initializers run after the super constructor call and before the constructor body, so
     * this set path has a parent and exists before the body starts.
     */
    public final SetPath<ChargebackTransfer, QChargebackTransfer> chargebackTransfers = this.<ChargebackTransfer, QChargebackTransfer>createSet("chargebackTransfers", ChargebackTransfer.class, QChargebackTransfer.class, PathInits.DIRECT2);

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
    public final ListPath<org.alnovel.entities.banking.Installment, QInstallment> installments;

    // inherited
    public final EnumPath<TransactionNature> nature;

    // inherited
    protected QAuthorizationLevel nextAuthorizationLevel;

    /**
     * Unlike the inherited references, this one is set in the constructor when the inits ask for
     * it; otherwise original() builds it on first use.
     */
    protected QTransfer original;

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

    // inherited
    protected QTransferType type;

    /**
     * Builds a root path: for new QChargeback("c") the metadata is variable c, and INITS applies
     * in full, so original is built at once.
     */
    public QChargeback(String variable) {
        this(Chargeback.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Wraps an existing path and keeps its runtime type; PathInits.getFor picks the init set from
     * the path's position, using INITS when the path is a root.
     */
    public QChargeback(Path<? extends Chargeback> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QChargeback(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QChargeback(PathMetadata metadata, PathInits inits) {
        this(Chargeback.class, metadata, inits);
    }

    /**
     * Order matters: super must run first so forProperty and the field initializers have a parent,
     * and _super must exist before its fields are copied.
     */
    public QChargeback(Class<? extends Chargeback> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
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
        // Hands on the nested inits for original, so its own references are built only as deep as
        // those inits allow.
        this.original = inits.isInitialized("original") ? new QTransfer(forProperty("original"), inits.get("original")) : null;
        this.received = _super.received;
        this.showToReceiver = _super.showToReceiver;
        this.status = _super.status;
        this.toId = _super.toId;
        this.toName = _super.toName;
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Every lazy accessor here works the same way: the first call builds a child path for the
     * property under this path, and later calls return the cached one. Read the accessor rather
     * than the protected field, which may still be null.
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

    /**
     * Returns the instance built at construction if there is one; otherwise it uses the
     * one-argument QTransfer constructor, so the inits passed to this object play no part.
     */
    public QTransfer original() {
        if (original == null) {
            original = new QTransfer(forProperty("original"));
        }
        return original;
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
