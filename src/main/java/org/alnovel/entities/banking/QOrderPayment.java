/*
 * Querydsl path model for OrderPayment entities, one level under QPayment. The main constructor
 * builds a QPayment view (_super) over the same metadata and copies its scalar and collection
 * paths. Because QPayment takes most of those paths from its own QBasePayment view, a field such
 * as amount is one shared object through all three levels. The order reference is the only one
 * created on this path. It is built eagerly when the init set covers it; otherwise, like every
 * other reference, it is built on first access and cached.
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
import org.alnovel.entities.marketplace.QOrder;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QTransactionFeedback;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QOrderPayment is a Querydsl query type for OrderPayment
 */
public class QOrderPayment extends EntityPathBase<OrderPayment> {

    private static final long serialVersionUID = 1131016556L;

    /**
     * Root init set for the String constructor. Of all the reference fields, only order checks it
     * in the constructor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias "orderPayment". A second instance with another variable name is needed to
     * use the entity twice in one query.
     */
    public static final QOrderPayment orderPayment = new QOrderPayment("orderPayment");

    /**
     * QPayment view over the same type, metadata and inits. Its transfers path is the one QPayment
     * creates itself; the rest of its copied paths come from QBasePayment.
     */
    public final QPayment _super;

    // inherited
    protected QAccessClient accessClient;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final ListPath<TransactionAuthorization, QTransactionAuthorization> authorizations;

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
    protected QTransactionFeedback feedback;

    // inherited
    public final BooleanPath feedbackExpirationNotified;

    // inherited
    public final BooleanPath feedbackExpirationReminderNotified;

    // inherited
    public final BooleanPath feedbackReminderNotified;

    // inherited
    protected QAccount from;

    // inherited
    public final NumberPath<Long> fromId;

    // inherited
    public final StringPath fromName;

    //inherited
    public final NumberPath<Long> id;

    // inherited
    public final ListPath<Installment, QInstallment> installments;

    // inherited
    public final EnumPath<TransactionNature> nature;

    // inherited
    protected QAuthorizationLevel nextAuthorizationLevel;

    // inherited
    protected QOidcClient oidcClient;

    /**
     * Declared on this path only, not copied from _super. It may be set eagerly in the constructor
     * or lazily by order().
     */
    protected QOrder order;

    // inherited
    public final SetPath<PaymentRequest, QPaymentRequest> paymentRequests;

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
    public final SetPath<PaymentTransfer, QPaymentTransfer> transfers;

    // inherited
    protected QTransferType type;

    public QOrderPayment(String variable) {
        // Root alias constructor: wraps the name as variable metadata and applies INITS.
        this(OrderPayment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOrderPayment(Path<? extends OrderPayment> path) {
        // Rewraps an existing path. PathInits.getFor gives INITS for a root path and chooses the
        // set itself for a nested one.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOrderPayment(PathMetadata metadata) {
        // Same init-set choice as the Path constructor, with the entity type fixed to
        // OrderPayment.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOrderPayment(PathMetadata metadata, PathInits inits) {
        this(OrderPayment.class, metadata, inits);
    }

    public QOrderPayment(Class<? extends OrderPayment> type, PathMetadata metadata, PathInits inits) {
        // The superclass must be set up first, and _super must exist before any copy, because each
        // copy reads from it.
        super(type, metadata, inits);
        this._super = new QPayment(type, metadata, inits);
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
        // Checked in between the copies. With the root DIRECT2 set every direct property counts as
        // initialized, so order is built with inits.get("order"). Under a set that omits order the
        // field stays null, and order() creates it later.
        this.order = inits.isInitialized("order") ? new QOrder(forProperty("order"), inits.get("order")) : null;
        this.paymentRequests = _super.paymentRequests;
        this.received = _super.received;
        this.showToReceiver = _super.showToReceiver;
        this.status = _super.status;
        this.toId = _super.toId;
        this.toName = _super.toName;
        this.transactionNumber = _super.transactionNumber;
        // Taken from the QPayment view, which created it as a local set path with DIRECT2 for its
        // elements.
        this.transfers = _super.transfers;
    }

    /**
     * Lazy accessor: the first call builds a path for property "accessClient" under this path, and
     * later calls reuse it. The remaining accessors follow the same pattern.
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
     * Path for the "feedback" reference, typed as QTransactionFeedback, built on first call.
     */
    public QTransactionFeedback feedback() {
        if (feedback == null) {
            feedback = new QTransactionFeedback(forProperty("feedback"));
        }
        return feedback;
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
     * Path for the "oidcClient" reference, typed as QOidcClient and cached after the first call.
     */
    public QOidcClient oidcClient() {
        if (oidcClient == null) {
            oidcClient = new QOidcClient(forProperty("oidcClient"));
        }
        return oidcClient;
    }

    public QOrder order() {
        // Reached when the constructor skipped order because the init set did not cover it. The
        // path is built without an explicit nested set.
        if (order == null) {
            order = new QOrder(forProperty("order"));
        }
        return order;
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

    /**
     * from() and to() both give QAccount paths under separate property names, so each end can be
     * joined on its own.
     */
    public QAccount to() {
        if (to == null) {
            to = new QAccount(forProperty("to"));
        }
        return to;
    }

    /**
     * A nested QTransaction under property "transaction", distinct from the _super view.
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
