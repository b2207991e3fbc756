/*
 * Describes the TransactionAuthorization entity as Querydsl paths so that queries can refer to its
 * properties with type checking. Each instance is rooted either at a variable or at a parent path,
 * and every constructor ends in the five-argument one. Scalar properties such as action, comments,
 * date and type are built eagerly as fields. The by, level and transaction associations are built
 * only on the first call to their accessors and are then cached in the protected fields. The id
 * path is the one owned by the QNetworkedEntity part, so both names denote a single object.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;

/**
 * QTransactionAuthorization is a Querydsl query type for TransactionAuthorization
 */
public class QTransactionAuthorization extends EntityPathBase<TransactionAuthorization> {

    private static final long serialVersionUID = -1459779159L;

    /**
     * Handed to the superclass and to PathInits.getFor; the lazy accessors below do not read it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default root named transactionAuthorization; a query that joins this entity twice
     * needs a second instance built from its own variable name.
     */
    public static final QTransactionAuthorization transactionAuthorization = new QTransactionAuthorization("transactionAuthorization");

    /**
     * Wraps this same path, so its properties resolve under this path's variable. It must stay
     * declared above id, which reads it during field initialization in declaration order.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final EnumPath<AuthorizationAction> action = createEnum("action", AuthorizationAction.class);

    protected QBasicUser by;

    public final StringPath comments = createString("comments");

    public final QDate date = new QDate(forProperty("date"));

    public final NumberPath<Long> id = _super.id;

    protected QAuthorizationLevel level;

    protected QBasePayment transaction;

    public final EnumPath<TransactionAuthorizationType> type = createEnum("type", TransactionAuthorizationType.class);

    public QTransactionAuthorization(String variable) {
        this(TransactionAuthorization.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransactionAuthorization(Path<? extends TransactionAuthorization> path) {
        // Reuses the type and metadata of an existing path; PathInits.getFor hands a root variable
        // INITS itself.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionAuthorization(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionAuthorization(PathMetadata metadata, PathInits inits) {
        this(TransactionAuthorization.class, metadata, inits);
    }

    public QTransactionAuthorization(Class<? extends TransactionAuthorization> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    public QBasicUser by() {
        // The first call builds the user path one step under this one via forProperty and caches
        // it; later calls return the same instance.
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QAuthorizationLevel level() {
        if (level == null) {
            level = new QAuthorizationLevel(forProperty("level"));
        }
        return level;
    }

    public QBasePayment transaction() {
        if (transaction == null) {
            transaction = new QBasePayment(forProperty("transaction"));
        }
        return transaction;
    }

}
