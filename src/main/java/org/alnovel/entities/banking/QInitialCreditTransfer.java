/*
 * Provides the Querydsl query model for InitialCreditTransfer entities. It mirrors the other
 * transfer query types: the full constructor builds a QTransfer over the same metadata, and
 * amount, dates, ids, nature, children, status map and transaction number are taken from it.
 * Associations are built by accessor methods the first time they are asked for and reused after
 * that. The constructors differ only in where the type, metadata and init level come from.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.model.banking.transfers.TransferNature;

/**
 * QInitialCreditTransfer is a Querydsl query type for InitialCreditTransfer
 */
public class QInitialCreditTransfer extends EntityPathBase<InitialCreditTransfer> {

    private static final long serialVersionUID = -1478584226L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance aliased "initialCreditTransfer". Any query joining this entity to itself
     * needs a second instance with another variable.
     */
    public static final QInitialCreditTransfer initialCreditTransfer = new QInitialCreditTransfer("initialCreditTransfer");

    /**
     * Parent query type on the same metadata. Because the copied fields are its objects, a
     * condition written on either renders the same property.
     */
    public final QTransfer _super;

    public final QBigDecimal amount;

    protected QChargebackTransfer chargedBackBy;

    /**
     * Child transfers as an ordered list of QTransfer elements, not of this subtype.
     */
    public final ListPath<Transfer, QTransfer> children;

    public final QDate date;

    public final QDate emissionDate;

    public final QDate expirationDate;

    protected QAccount from;

    public final NumberPath<Long> fromId;

    public final NumberPath<Long> id;

    public final EnumPath<TransferNature> nature;

    protected QTransfer parent;

    /**
     * Map of TransferTransferStatusFlow values keyed by TransferStatusFlow.
     */
    public final MapPath<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow;

    protected QAccount to;

    public final NumberPath<Long> toId;

    protected QTransaction transaction;

    public final StringPath transactionNumber;

    protected QTransferType type;

    public QInitialCreditTransfer(String variable) {
        this(InitialCreditTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the runtime type and metadata of the given path. The init level comes from
     * PathInits.getFor, starting from INITS when the path is a root.
     */
    public QInitialCreditTransfer(Path<? extends InitialCreditTransfer> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QInitialCreditTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QInitialCreditTransfer(PathMetadata metadata, PathInits inits) {
        this(InitialCreditTransfer.class, metadata, inits);
    }

    /**
     * The type argument is the parameter, which shadows the type field. It is forwarded to
     * QTransfer so _super matches this object's entity type. Adding a property to the parent type
     * here needs both a new final field and its assignment.
     */
    public QInitialCreditTransfer(Class<? extends InitialCreditTransfer> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QTransfer(type, metadata, inits);
        this.amount = _super.amount;
        this.children = _super.children;
        this.date = _super.date;
        this.emissionDate = _super.emissionDate;
        this.expirationDate = _super.expirationDate;
        this.fromId = _super.fromId;
        this.id = _super.id;
        this.nature = _super.nature;
        this.statusByFlow = _super.statusByFlow;
        this.toId = _super.toId;
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Lazily creates the QChargebackTransfer under "chargedBackBy". Later calls return that same
     * instance.
     */
    public QChargebackTransfer chargedBackBy() {
        if (chargedBackBy == null) {
            chargedBackBy = new QChargebackTransfer(forProperty("chargedBackBy"));
        }
        return chargedBackBy;
    }

    /**
     * The from() and to() accounts are separate QAccount instances under different property names.
     */
    public QAccount from() {
        if (from == null) {
            from = new QAccount(forProperty("from"));
        }
        return from;
    }

    /**
     * Returns a QTransfer, so a parent that is itself an initial credit transfer is still queried
     * through Transfer's properties only.
     */
    public QTransfer parent() {
        if (parent == null) {
            parent = new QTransfer(forProperty("parent"));
        }
        return parent;
    }

    public QAccount to() {
        if (to == null) {
            to = new QAccount(forProperty("to"));
        }
        return to;
    }

    /**
     * The related QTransaction path, created on first use under "transaction".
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
