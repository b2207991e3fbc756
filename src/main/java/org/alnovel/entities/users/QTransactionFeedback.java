/*
 * Querydsl path model for TransactionFeedback, built over a QReference that supplies the comments,
 * date, id, level and version paths. The feedback-specific paths, such as the status, reply and
 * expiration fields, are created on this path itself. The from, to and transaction references are
 * built in the constructor when the PathInits allow it; otherwise their accessors create them on
 * first call. transactionFeedback is the default root variable.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackStatus;

/**
 * QTransactionFeedback is a Querydsl query type for TransactionFeedback
 */
public class QTransactionFeedback extends EntityPathBase<TransactionFeedback> {

    private static final long serialVersionUID = -356651246L;

    /**
     * "*.*": from, to and transaction are built eagerly, each with DIRECT inits for its own
     * references.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransactionFeedback transactionFeedback = new QTransactionFeedback("transactionFeedback");

    /**
     * QReference over this path's metadata. Its paths back the fields marked inherited, so a
     * predicate on date reads the same through _super or through this object.
     */
    public final QReference _super;

    /**
     * Properties from here on that are not marked inherited are created with this path as parent,
     * so they render as children of whatever variable this path uses.
     */
    public final StringPath adminComments = createString("adminComments");

    // inherited
    public final StringPath comments;

    // inherited
    public final QDate date;

    /**
     * Date properties use the QDate path type and are built from forProperty, not through a create
     * helper.
     */
    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    // inherited
    protected QUser from;

    // inherited
    public final NumberPath<Long> id;

    public final QDate initialDate = new QDate(forProperty("initialDate"));

    public final QDate initialReplyDate = new QDate(forProperty("initialReplyDate"));

    // inherited
    public final EnumPath<ReferenceLevel> level;

    public final StringPath replyComments = createString("replyComments");

    public final QDate replyCommentsDate = new QDate(forProperty("replyCommentsDate"));

    public final EnumPath<TransactionFeedbackStatus> status = createEnum("status", TransactionFeedbackStatus.class);

    // inherited
    protected QUser to;

    /**
     * Payment this feedback refers to. It is typed as QBasePayment, so only the base payment's
     * properties are reachable through it.
     */
    protected QBasePayment transaction;

    // inherited
    public final ext.java.lang.QInteger version;

    public QTransactionFeedback(String variable) {
        this(TransactionFeedback.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransactionFeedback(Path<? extends TransactionFeedback> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionFeedback(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionFeedback(PathMetadata metadata, PathInits inits) {
        this(TransactionFeedback.class, metadata, inits);
    }

    /**
     * Funnel for all other constructors. It wraps the parent path first, copies its five shared
     * paths, and then conditionally builds the three references. Skipping any assignment would
     * leave a final field unset, which the compiler rejects.
     */
    public QTransactionFeedback(Class<? extends TransactionFeedback> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QReference(type, metadata, inits);
        this.comments = _super.comments;
        this.date = _super.date;
        this.id = _super.id;
        this.level = _super.level;
        this.version = _super.version;
        // from and to are both QUser paths on different properties, so a query can constrain the
        // giver and the receiver independently.
        this.from = inits.isInitialized("from") ? new QUser(forProperty("from"), inits.get("from")) : null;
        this.to = inits.isInitialized("to") ? new QUser(forProperty("to"), inits.get("to")) : null;
        this.transaction = inits.isInitialized("transaction") ? new QBasePayment(forProperty("transaction"), inits.get("transaction")) : null;
    }

    public QUser from() {
        if (from == null) {
            from = new QUser(forProperty("from"));
        }
        return from;
    }

    public QUser to() {
        if (to == null) {
            to = new QUser(forProperty("to"));
        }
        return to;
    }

    /**
     * Built on first call when the constructor skipped it, then cached in the field for later
     * calls.
     */
    public QBasePayment transaction() {
        if (transaction == null) {
            transaction = new QBasePayment(forProperty("transaction"));
        }
        return transaction;
    }

}
