/*
 * Exposes the AmountReservation entity as a QueryDSL entity path, with id taken from a
 * QNetworkedEntity view of the same path and amount and date defined here. The account and
 * transaction associations are created in the constructor when the inits mark them, or on first
 * call to their accessors, and then cached.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;

public class QAmountReservation extends EntityPathBase<AmountReservation> {

    private static final long serialVersionUID = 2039287360L;
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAmountReservation amountReservation = new QAmountReservation("amountReservation");

    /**
     * Built from this, so id below reads the networked entity's id under this path's own metadata;
     * it must be declared before id for the initializer to see it.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QAccount account;

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    public final QDate date = new QDate(forProperty("date"));

    public final NumberPath<Long> id = _super.id;

    protected QTransaction transaction;

    public QAmountReservation(String variable) {
        this(AmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAmountReservation(Path<? extends AmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAmountReservation(PathMetadata metadata, PathInits inits) {
        this(AmountReservation.class, metadata, inits);
    }

    public QAmountReservation(Class<? extends AmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association is built eagerly only when inits name it, and is passed the nested
        // inits for that property so deeper paths follow the same spec.
        this.account = inits.isInitialized("account") ? new QAccount(forProperty("account"), inits.get("account")) : null;
        this.transaction = inits.isInitialized("transaction") ? new QTransaction(forProperty("transaction"), inits.get("transaction")) : null;
    }

    /**
     * Returns the eager path when the constructor made one; otherwise builds it once and caches
     * it.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

}
