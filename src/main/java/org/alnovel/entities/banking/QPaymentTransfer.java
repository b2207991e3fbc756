/*
 * Defines the Querydsl query type for PaymentTransfer entities, used to build typed predicates and
 * joins over payment transfers. Every constructor funnels into the three-argument one, which
 * builds a QTransfer on the same metadata and copies its fields for the inherited properties. The
 * payment association is the only one the constructor may build eagerly, when the PathInits ask
 * for it. The other associations are created lazily by their accessors and cached.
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
 * QPaymentTransfer is a Querydsl query type for PaymentTransfer
 */
public class QPaymentTransfer extends EntityPathBase<PaymentTransfer> {

    private static final long serialVersionUID = 1045892349;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance bound to the query variable "paymentTransfer".
     */
    public static final QPaymentTransfer paymentTransfer = new QPaymentTransfer("paymentTransfer");

    /**
     * Supertype view over the same metadata, so inherited fields read from it resolve to this
     * path's properties.
     */
    public final QTransfer _super;

    // inherited
    public final QBigDecimal amount;

    protected QChargebackTransfer chargedBackBy;

    // inherited
    public final ListPath<Transfer, QTransfer> children;

    // inherited
    public final QDate date;

    // inherited
    public final QDate emissionDate;

    // inherited
    public final QDate expirationDate;

    protected QAccount from;

    // inherited
    public final NumberPath<Long> fromId;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final EnumPath<TransferNature> nature;

    protected QTransfer parent;

    /**
     * Unlike the other associations, this field can already be set by the constructor.
     */
    protected QPayment payment;

    // inherited
    public final MapPath<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow;

    protected QAccount to;

    // inherited
    public final NumberPath<Long> toId;

    protected QTransaction transaction;

    // inherited
    public final StringPath transactionNumber;

    /**
     * Declared on PaymentTransfer itself and stored under its own property name, apart from the
     * inherited nature path.
     */
    public final EnumPath<TransferNature> transferNature = createEnum("transferNature", TransferNature.class);

    protected QTransferType type;

    public QPaymentTransfer(String variable) {
        this(PaymentTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPaymentTransfer(Path<? extends PaymentTransfer> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPaymentTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPaymentTransfer(PathMetadata metadata, PathInits inits) {
        this(PaymentTransfer.class, metadata, inits);
    }

    /**
     * Target of all other constructors; the given inits decide whether payment is built now.
     */
    public QPaymentTransfer(Class<? extends PaymentTransfer> type, PathMetadata metadata, PathInits inits) {
        super((Class)type, metadata, inits);
        this._super = new QTransfer(type, metadata, inits);
        this.amount = _super.amount;
        this.children = _super.children;
        this.date = _super.date;
        this.emissionDate = _super.emissionDate;
        this.expirationDate = _super.expirationDate;
        this.fromId = _super.fromId;
        this.id = _super.id;
        this.nature = _super.nature;
        // Built now only when inits marks "payment", and then with that entry's nested inits so
        // its own associations are set up too; otherwise left null for payment() to create.
        this.payment = inits.isInitialized("payment") ? new QPayment(forProperty("payment"), inits.get("payment")) : null;
        this.statusByFlow = _super.statusByFlow;
        this.toId = _super.toId;
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Creates the chargedBackBy path on the first call and returns the cached one afterwards.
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

    /**
     * Gives a QTransfer for the parent property, a separate path from _super even though both
     * share a type.
     */
    public QTransfer parent() {
        if (parent == null) {
            parent = new QTransfer(forProperty("parent"));
        }
        return parent;
    }

    /**
     * Returns the constructor-built path if there is one; otherwise builds a new one with no
     * inits, so its own associations are then filled only by their accessors.
     */
    public QPayment payment() {
        if (payment == null) {
            payment = new QPayment(forProperty("payment"));
        }
        return payment;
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
