/*
 * Exposes the AccountFeeTransfer entity as a QueryDSL entity path, so queries can name its columns
 * and associations in typed expressions. A shared static instance rooted at the variable
 * accountFeeTransfer serves ordinary queries, and each of the four shorter constructors funnels
 * into the last one. That constructor builds a QTransfer view over the same metadata and reuses
 * its scalar, map and list paths. Single-valued associations are built on first call to their
 * accessor and cached in protected fields, except userAccountFeeLog, which the constructor can
 * also build when the inits ask for it.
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

public class QAccountFeeTransfer extends EntityPathBase<AccountFeeTransfer> {

    private static final long serialVersionUID = 453727416L;
    /**
     * Default init spec handed to the constructor chain when the caller gives none; it decides
     * which association paths are created eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountFeeTransfer accountFeeTransfer = new QAccountFeeTransfer("accountFeeTransfer");

    /**
     * View of this same path typed as QTransfer; it gets the same type, metadata and inits, so its
     * paths name the same properties as this object's.
     */
    public final QTransfer _super;

    public final QBigDecimal amount;

    /**
     * Stays null until chargedBackBy() is called, because the constructor never assigns it; the
     * same holds for from, parent, to, transaction and type.
     */
    protected QChargebackTransfer chargedBackBy;

    public final ListPath<Transfer, QTransfer> children;

    public final QDate date;

    public final QDate emissionDate;

    public final QDate expirationDate;

    protected QAccount from;

    public final NumberPath<Long> fromId;

    public final NumberPath<Long> id;

    public final EnumPath<TransferNature> nature;

    protected QTransfer parent;

    public final MapPath<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow;

    protected QAccount to;

    public final NumberPath<Long> toId;

    protected QTransaction transaction;

    public final StringPath transactionNumber;

    protected QTransferType type;

    protected QUserAccountFeeLog userAccountFeeLog;

    public QAccountFeeTransfer(String variable) {
        this(AccountFeeTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountFeeTransfer(Path<? extends AccountFeeTransfer> path) {
        // PathInits.getFor chooses the init spec from where the metadata sits, with INITS as the
        // root spec, so a path reached through another entity is initialized by that entity's
        // rules.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountFeeTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountFeeTransfer(PathMetadata metadata, PathInits inits) {
        this(AccountFeeTransfer.class, metadata, inits);
    }

    public QAccountFeeTransfer(Class<? extends AccountFeeTransfer> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QTransfer(type, metadata, inits);
        // These fields take _super's path objects instead of new ones, so amount here and
        // _super.amount are the same instance and yield identical expressions.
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
        // Built now only when inits marks userAccountFeeLog; otherwise it is null and
        // userAccountFeeLog() creates it on first use.
        this.userAccountFeeLog = inits.isInitialized("userAccountFeeLog") ? new QUserAccountFeeLog(forProperty("userAccountFeeLog"), inits.get("userAccountFeeLog")) : null;
    }

    /**
     * Creates the joined path on first call and caches it, so later calls return the same
     * instance.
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

    public QUserAccountFeeLog userAccountFeeLog() {
        if (userAccountFeeLog == null) {
            userAccountFeeLog = new QUserAccountFeeLog(forProperty("userAccountFeeLog"));
        }
        return userAccountFeeLog;
    }

}
