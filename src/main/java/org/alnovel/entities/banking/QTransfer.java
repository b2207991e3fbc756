/*
 * Describes the Transfer entity as Querydsl paths. The amount, dates, nature, transaction number
 * and the numeric paths fromId and toId are built eagerly. The associations to the accounts, the
 * transaction, the type, the parent transfer and the charging-back transfer are built on the first
 * call to their accessors and then cached. The children list and parent() both use QTransfer
 * itself, so the type refers to itself. QTransferFeeTransfer uses an instance of this class as its
 * delegate and passes in its own metadata, so the scalar paths here are also the ones that subtype
 * exposes.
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

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.model.banking.transfers.TransferNature;

/**
 * QTransfer is a Querydsl query type for Transfer
 */
public class QTransfer extends EntityPathBase<Transfer> {

    private static final long serialVersionUID = 960676246L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransfer transfer = new QTransfer("transfer");

    /**
     * Wraps this path and must stay declared above id, which is read from it during field
     * initialization.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    protected QChargebackTransfer chargedBackBy;

    /**
     * List of nested transfers of the same type, whose element paths are QTransfer instances.
     */
    public final ListPath<Transfer, QTransfer> children = this.<Transfer, QTransfer>createList("children", Transfer.class, QTransfer.class, PathInits.DIRECT2);

    public final QDate date = new QDate(forProperty("date"));

    public final QDate emissionDate = new QDate(forProperty("emissionDate"));

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    protected QAccount from;

    public final NumberPath<Long> fromId = createNumber("fromId", Long.class);

    public final NumberPath<Long> id = _super.id;

    public final EnumPath<TransferNature> nature = createEnum("nature", TransferNature.class);

    protected QTransfer parent;

    /**
     * Map keyed by TransferStatusFlow; the QTransferTransferStatusFlow query type lets queries
     * navigate into the value side.
     */
    public final MapPath<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow = this.<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow>createMap("statusByFlow", TransferStatusFlow.class, TransferTransferStatusFlow.class, QTransferTransferStatusFlow.class);

    protected QAccount to;

    /**
     * Plain numeric path next to the to() association, so queries can compare the id without
     * building the account path.
     */
    public final NumberPath<Long> toId = createNumber("toId", Long.class);

    protected QTransaction transaction;

    public final StringPath transactionNumber = createString("transactionNumber");

    protected QTransferType type;

    public QTransfer(String variable) {
        this(Transfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransfer(Path<? extends Transfer> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransfer(PathMetadata metadata, PathInits inits) {
        this(Transfer.class, metadata, inits);
    }

    public QTransfer(Class<? extends Transfer> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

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
        // Must stay lazy: creating the parent QTransfer in the constructor would make that parent
        // create its own parent, recursing without end.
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
