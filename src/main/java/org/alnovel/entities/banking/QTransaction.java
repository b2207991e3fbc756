/*
 * Querydsl path model for Transaction, the base that Ticket's model builds on through
 * QInternalTransaction. Scalar properties are created by field initializers, and id is borrowed
 * from a QNetworkedEntity view of this same root; since initializers run in textual order after
 * the super call, _super exists before id reads it. Associations to accounts, users, channel,
 * client, authorization level, transfer type and a related transaction are each built by an
 * accessor on first call and cached. All constructors forward to the three-argument one, which
 * only calls the superclass.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QTransaction is a Querydsl query type for Transaction
 */
public class QTransaction extends EntityPathBase<Transaction> {

    private static final long serialVersionUID = 1957399046L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Named transaction1 because the class already has an instance field named transaction, and
     * Java does not allow two fields with the same name, static or not.
     */
    public static final QTransaction transaction1 = new QTransaction("transaction1");

    /**
     * Built over this object itself, so _super.id is the id path under this root; it must stay
     * declared above id, or id would read a null _super during construction.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QAccessClient accessClient;

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus = createEnum("authorizationStatus", TransactionAuthorizationStatus.class);

    public final EnumPath<TransactionAuthorizationType> authorizationType = createEnum("authorizationType", TransactionAuthorizationType.class);

    protected QBasicUser by;

    protected QChannel channel;

    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues = this.<TransactionCustomFieldValue, QTransactionCustomFieldValue>createSet("customValues", TransactionCustomFieldValue.class, QTransactionCustomFieldValue.class, PathInits.DIRECT2);

    public final QDate date = new QDate(forProperty("date"));

    public final StringPath description = createString("description");

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    protected QAccount from;

    /**
     * fromId and toId are numeric paths for direct comparison without a join; from() and to()
     * navigate into the account models.
     */
    public final NumberPath<Long> fromId = createNumber("fromId", Long.class);

    public final StringPath fromName = createString("fromName");

    public final NumberPath<Long> id = _super.id;

    public final EnumPath<TransactionNature> nature = createEnum("nature", TransactionNature.class);

    protected QAuthorizationLevel nextAuthorizationLevel;

    protected QPrincipalType principalType;

    public final BooleanPath received = createBoolean("received");

    protected QOperator receivedBy;

    public final BooleanPath showToReceiver = createBoolean("showToReceiver");

    public final StringPath status = createString("status");

    protected QAccount to;

    public final NumberPath<Long> toId = createNumber("toId", Long.class);

    public final StringPath toName = createString("toName");

    /**
     * Self-typed association; it has to be built lazily, since creating a QTransaction inside
     * every QTransaction constructor would recurse without end.
     */
    protected QTransaction transaction;

    public final StringPath transactionNumber = createString("transactionNumber");

    protected QTransferType type;

    public QTransaction(String variable) {
        this(Transaction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the type and metadata of an existing path, so a path typed as a Transaction subtype
     * can be queried through these fields; PathInits.getFor chooses the inits for that metadata,
     * starting from INITS.
     */
    public QTransaction(Path<? extends Transaction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransaction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransaction(PathMetadata metadata, PathInits inits) {
        this(Transaction.class, metadata, inits);
    }

    public QTransaction(Class<? extends Transaction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    /**
     * Typed as QBasicUser, while receivedBy() uses QOperator; each is created on first call and
     * then reused.
     */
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
     * from() and to() build separate QAccount paths under different property names, so conditions
     * on payer and payee stay independent.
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
     * Builds the nested QTransaction only on first call; a chain such as
     * transaction().transaction() therefore makes one new level per call, never an endless graph
     * up front.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * Lazy, cached path into the QTransferType model for the "type" property, ending the same
     * pattern the other accessors follow.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
