/*
 * Querydsl path model for InternalTransaction entities, used to build type-checked query
 * expressions. The main constructor creates a QTransaction view (_super) over the same metadata
 * and reuses its scalar and collection paths, so those fields are shared objects rather than
 * copies. Only installments is created on this path itself. Each entity reference is left null by
 * the constructor and built by its accessor the first time it is needed, then cached. Every other
 * constructor funnels into the five-argument one.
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
 * QInternalTransaction is a Querydsl query type for InternalTransaction
 */
public class QInternalTransaction extends EntityPathBase<InternalTransaction> {

    private static final long serialVersionUID = 574937805L;

    /**
     * Default init set for root instances made by the String constructor. No reference field here
     * reads it in the constructor; it reaches the QTransaction view through the inits argument.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias named "internalTransaction". A query that needs the entity twice, such as
     * a self-join, needs a second instance made with a different variable name.
     */
    public static final QInternalTransaction internalTransaction = new QInternalTransaction("internalTransaction");

    /**
     * Built over the same type, metadata and inits as this path. Each field copied from it is the
     * same path object, so amount and _super.amount can be used interchangeably in an expression.
     */
    public final QTransaction _super;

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

    //inherited
    public final NumberPath<Long> id;

    /**
     * A field initializer, so it runs after super(...) returns and before the constructor body.
     * The nested DIRECT2 set applies to each element's QInstallment.
     */
    public final ListPath<Installment, QInstallment> installments = this.<Installment, QInstallment>createList("installments", Installment.class, QInstallment.class, PathInits.DIRECT2);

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

    // inherited
    protected QTransaction transaction;

    // inherited
    public final StringPath transactionNumber;

    // inherited
    protected QTransferType type;

    public QInternalTransaction(String variable) {
        // Turns the alias into root metadata and applies the class-wide INITS.
        this(InternalTransaction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QInternalTransaction(Path<? extends InternalTransaction> path) {
        // Rewraps an existing path of this entity or a subtype. For a root path PathInits.getFor
        // gives INITS itself; for a nested path it picks the set instead.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QInternalTransaction(PathMetadata metadata) {
        // Same choice of init set as the Path constructor, with the entity type fixed to
        // InternalTransaction.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QInternalTransaction(PathMetadata metadata, PathInits inits) {
        this(InternalTransaction.class, metadata, inits);
    }

    public QInternalTransaction(Class<? extends InternalTransaction> type, PathMetadata metadata, PathInits inits) {
        // The superclass must be set up before _super is built and before any field copy. Each
        // copy reads _super, so all of them must follow its creation.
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
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Lazy accessor: the first call builds a path for property "accessClient" under this path, and
     * later calls return that same instance. The other accessors follow this pattern.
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
     * from() and to() both produce QAccount paths under different property names, so a query can
     * join each end of the transaction on its own.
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
     * A nested QTransaction under property "transaction", separate from the _super view of this
     * path.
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
