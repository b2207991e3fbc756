/*
 * Describes the ChargebackTransfer entity as a Querydsl path. Its constructors all end in the
 * five-argument one, which first builds a QTransfer over the same type, metadata and inits and
 * then copies that object's inherited fields. chargebackOf is built there when the inits mark it
 * initialized. Every other reference path, including chargedBackBy of this same type, is built and
 * cached by its accessor on first call.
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
 * QChargebackTransfer is a Querydsl query type for ChargebackTransfer
 */
public class QChargebackTransfer extends EntityPathBase<ChargebackTransfer> {

    private static final long serialVersionUID = 2145100346L;

    /**
     * Root init set handed to the String constructor and to PathInits.getFor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias named chargebackTransfer; a query that joins one chargeback transfer to
     * another needs a second instance with a different variable name.
     */
    public static final QChargebackTransfer chargebackTransfer = new QChargebackTransfer("chargebackTransfer");

    /**
     * Parent query type over the same metadata; the copied fields below are the very path objects
     * it holds.
     */
    public final QTransfer _super;

    // inherited
    public final QBigDecimal amount;

    protected QTransfer chargebackOf;

    /**
     * Typed as this class, so construction never builds it. This keeps a QChargebackTransfer from
     * building another one without end, and chargedBackBy() makes one only on request.
     */
    protected QChargebackTransfer chargedBackBy;

    // inherited
    public final ListPath<org.alnovel.entities.banking.Transfer, QTransfer> children;

    // inherited
    public final QDate date;

    // inherited
    public final QDate emissionDate;

    // inherited
    public final QDate expirationDate;

    // inherited
    protected QAccount from;

    // inherited
    public final NumberPath<Long> fromId;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final EnumPath<TransferNature> nature;

    // inherited
    protected QTransfer parent;

    // inherited
    public final MapPath<org.alnovel.entities.banking.TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow;

    // inherited
    protected QAccount to;

    // inherited
    public final NumberPath<Long> toId;

    // inherited
    protected QTransaction transaction;

    // inherited
    public final StringPath transactionNumber;

    // inherited
    protected QTransferType type;

    public QChargebackTransfer(String variable) {
        this(ChargebackTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the wrapped path's runtime type and metadata, and lets PathInits.getFor choose inits
     * by the path's depth, with INITS applying at a root.
     */
    public QChargebackTransfer(Path<? extends ChargebackTransfer> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QChargebackTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QChargebackTransfer(PathMetadata metadata, PathInits inits) {
        this(ChargebackTransfer.class, metadata, inits);
    }

    public QChargebackTransfer(Class<? extends ChargebackTransfer> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QTransfer(type, metadata, inits);
        this.amount = _super.amount;
        // Built eagerly with the nested inits when chargebackOf is marked initialized, for example
        // under INITS at a root variable; otherwise left null for chargebackOf() to fill.
        this.chargebackOf = inits.isInitialized("chargebackOf") ? new QTransfer(forProperty("chargebackOf"), inits.get("chargebackOf")) : null;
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
     * Falls back to the one-argument QTransfer constructor when the field is still null; the first
     * call builds the path and later calls reuse it.
     */
    public QTransfer chargebackOf() {
        if (chargebackOf == null) {
            chargebackOf = new QTransfer(forProperty("chargebackOf"));
        }
        return chargebackOf;
    }

    /**
     * Each call chain such as chargedBackBy().chargedBackBy() adds one level of property path, and
     * each level is built only when reached.
     */
    public QChargebackTransfer chargedBackBy() {
        if (chargedBackBy == null) {
            chargedBackBy = new QChargebackTransfer(forProperty("chargedBackBy"));
        }
        return chargedBackBy;
    }

    public QAccount from() {
        if (from == null) {
            from = new QAccount(forProperty("from"));
        }
        return from;
    }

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
