/*
 * Exposes the BasePayment entity as a QueryDSL entity path. A QInternalTransaction view over the
 * same metadata supplies most scalar, set and list paths, which the constructor reuses instead of
 * recreating. The authorization list, payment request set and three feedback notification flags
 * are defined here. Single-valued associations are created on first call to their accessors and
 * cached; feedback and oidcClient may also be built in the constructor when the inits mark them.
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
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QTransactionFeedback;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;

public class QBasePayment extends EntityPathBase<BasePayment> {

    private static final long serialVersionUID = -1361567519L;
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance for queries that need only one alias of BasePayment; a second alias
     * needs its own instance built from a different variable name.
     */
    public static final QBasePayment basePayment = new QBasePayment("basePayment");

    /**
     * Typed as QInternalTransaction and given the same type, metadata and inits, so the paths
     * copied from it below name this entity's properties.
     */
    public final QInternalTransaction _super;

    protected QAccessClient accessClient;

    public final QBigDecimal amount;

    /**
     * Initialized in its field declaration, after super(...) returns, so forProperty already has
     * this path's metadata; unlike the fields copied from _super, this path belongs to this class
     * only.
     */
    public final ListPath<TransactionAuthorization, QTransactionAuthorization> authorizations = this.<TransactionAuthorization, QTransactionAuthorization>createList("authorizations", TransactionAuthorization.class, QTransactionAuthorization.class, PathInits.DIRECT2);

    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    public final EnumPath<TransactionAuthorizationType> authorizationType;

    protected QBasicUser by;

    protected QChannel channel;

    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    public final QDate date;

    public final StringPath description;

    public final QDate expirationDate;

    protected QTransactionFeedback feedback;

    /**
     * Flag paths defined here, not on _super, and usable directly in predicates such as isFalse().
     */
    public final BooleanPath feedbackExpirationNotified = createBoolean("feedbackExpirationNotified");

    public final BooleanPath feedbackExpirationReminderNotified = createBoolean("feedbackExpirationReminderNotified");

    public final BooleanPath feedbackReminderNotified = createBoolean("feedbackReminderNotified");

    protected QAccount from;

    public final NumberPath<Long> fromId;

    public final StringPath fromName;

    public final NumberPath<Long> id;

    public final ListPath<Installment, QInstallment> installments;

    public final EnumPath<TransactionNature> nature;

    protected QAuthorizationLevel nextAuthorizationLevel;

    protected QOidcClient oidcClient;

    public final SetPath<PaymentRequest, QPaymentRequest> paymentRequests = this.<PaymentRequest, QPaymentRequest>createSet("paymentRequests", PaymentRequest.class, QPaymentRequest.class, PathInits.DIRECT2);

    protected QPrincipalType principalType;

    public final BooleanPath received;

    protected QOperator receivedBy;

    public final BooleanPath showToReceiver;

    public final StringPath status;

    protected QAccount to;

    public final NumberPath<Long> toId;

    public final StringPath toName;

    protected QTransaction transaction;

    public final StringPath transactionNumber;

    protected QTransferType type;

    public QBasePayment(String variable) {
        this(BasePayment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBasePayment(Path<? extends BasePayment> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * One-argument metadata form; PathInits.getFor picks the inits from where the metadata sits,
     * using INITS as the root spec.
     */
    public QBasePayment(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBasePayment(PathMetadata metadata, PathInits inits) {
        this(BasePayment.class, metadata, inits);
    }

    public QBasePayment(Class<? extends BasePayment> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Every final field not set by an initializer must be assigned in this body, and most
        // simply reuse _super's path objects, so this instance and _super give equal expressions
        // for them.
        this._super = new QInternalTransaction(type, metadata, inits);
        this.amount = _super.amount;
        this.authorizationStatus = _super.authorizationStatus;
        this.authorizationType = _super.authorizationType;
        this.customValues = _super.customValues;
        this.date = _super.date;
        this.description = _super.description;
        this.expirationDate = _super.expirationDate;
        // Unlike most associations, feedback can be created here, but only when inits mark it, and
        // it receives the nested inits for that property.
        this.feedback = inits.isInitialized("feedback") ? new QTransactionFeedback(forProperty("feedback"), inits.get("feedback")) : null;
        this.fromId = _super.fromId;
        this.fromName = _super.fromName;
        this.id = _super.id;
        this.installments = _super.installments;
        this.nature = _super.nature;
        // oidcClient follows the same rule as feedback; when it is built here, oidcClient()
        // returns this instance rather than a new one.
        this.oidcClient = inits.isInitialized("oidcClient") ? new QOidcClient(forProperty("oidcClient"), inits.get("oidcClient")) : null;
        this.received = _super.received;
        this.showToReceiver = _super.showToReceiver;
        this.status = _super.status;
        this.toId = _super.toId;
        this.toName = _super.toName;
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Creates the accessClient path on first call and caches it; the constructor never sets this
     * field, so the first call always builds it.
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
     * Returns the eager feedback path if one exists, otherwise creates it once and caches it.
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

    /**
     * The constructor never assigns this field, so the path is first created here and then reused
     * by later calls.
     */
    public QAuthorizationLevel nextAuthorizationLevel() {
        if (nextAuthorizationLevel == null) {
            nextAuthorizationLevel = new QAuthorizationLevel(forProperty("nextAuthorizationLevel"));
        }
        return nextAuthorizationLevel;
    }

    public QOidcClient oidcClient() {
        if (oidcClient == null) {
            oidcClient = new QOidcClient(forProperty("oidcClient"));
        }
        return oidcClient;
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

    /**
     * Builds the type association path once and caches it; later calls return that same instance.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
