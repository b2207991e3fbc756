/*
 * Querydsl path model for Ticket, which builds on the internal-transaction model. The last
 * constructor builds a QInternalTransaction over the same type, metadata and inits and copies the
 * shared transaction paths from it (amount, authorization status and type, dates, parties' ids and
 * names, installments, status, numbers). Ticket-specific strings such as cancelUrl, orderId,
 * successUrl, successWebhookUrl and ticketNumber are created on this object by field initializers.
 * Each association accessor builds its own typed path under this root on first call and caches it,
 * so nothing is built for associations a query never touches.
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
 * QTicket is a Querydsl query type for Ticket
 */
public class QTicket extends EntityPathBase<Ticket> {

    private static final long serialVersionUID = 269265045L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTicket ticket = new QTicket("ticket");

    /**
     * Internal-transaction view over the same root; the fields copied in the constructor are the
     * identical path objects it holds.
     */
    public final QInternalTransaction _super;

    protected QAccessClient accessClient;

    public final QBigDecimal amount;

    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    public final EnumPath<TransactionAuthorizationType> authorizationType;

    protected QBasicUser by;

    /**
     * The ticket-only string paths are created by field initializers, which run right after the
     * super call and before _super is assigned.
     */
    public final StringPath cancelUrl = createString("cancelUrl");

    protected QChannel channel;

    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    public final QDate date;

    public final StringPath description;

    public final QDate expirationDate;

    protected QAccount from;

    /**
     * fromId and toId are plain numeric paths that can be compared without a join, whereas from()
     * and to() navigate into the QAccount models.
     */
    public final NumberPath<Long> fromId;

    public final StringPath fromName;

    public final NumberPath<Long> id;

    /**
     * Ordered list path copied from _super, unlike customValues, which is a set path.
     */
    public final ListPath<Installment, QInstallment> installments;

    public final EnumPath<TransactionNature> nature;

    protected QAuthorizationLevel nextAuthorizationLevel;

    public final StringPath orderId = createString("orderId");

    protected QPrincipalType principalType;

    public final BooleanPath received;

    protected QOperator receivedBy;

    public final BooleanPath showToReceiver;

    public final StringPath status;

    public final StringPath successUrl = createString("successUrl");

    public final StringPath successWebhookUrl = createString("successWebhookUrl");

    public final StringPath ticketNumber = createString("ticketNumber");

    protected QAccount to;

    public final NumberPath<Long> toId;

    public final StringPath toName;

    protected QTransaction transaction;

    public final StringPath transactionNumber;

    protected QTransferType type;

    public QTicket(String variable) {
        this(Ticket.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the type and metadata of an existing path, letting a path typed as a Ticket subtype
     * be queried through these fields; PathInits.getFor chooses the inits for that metadata,
     * starting from INITS.
     */
    public QTicket(Path<? extends Ticket> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTicket(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTicket(PathMetadata metadata, PathInits inits) {
        this(Ticket.class, metadata, inits);
    }

    public QTicket(Class<? extends Ticket> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must precede the copies that follow, since each final field below is read from _super
        // and must be assigned exactly once.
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
        this.received = _super.received;
        this.showToReceiver = _super.showToReceiver;
        this.status = _super.status;
        this.toId = _super.toId;
        this.toName = _super.toName;
        this.transactionNumber = _super.transactionNumber;
    }

    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    public QBasicUser by() {
        // Typed as the QBasicUser model, whereas receivedBy() uses QOperator; both are built only
        // on their first call.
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
     * from() and to() each build a separate QAccount under its own property name, so a query can
     * put conditions on both sides of the same ticket.
     */
    public QAccount from() {
        if (from == null) {
            from = new QAccount(forProperty("from"));
        }
        return from;
    }

    /**
     * Lazy, cached path into the QAuthorizationLevel model for the "nextAuthorizationLevel"
     * property.
     */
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
     * Path to the related Transaction under the property "transaction", built as a full
     * QTransaction model on first call.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * Path into the QTransferType model for the "type" property, cached after the first call like
     * every other accessor here.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
