/*
 * Querydsl path for amount reservations that belong to a scheduled payment. An embedded
 * QAmountReservation over the same metadata supplies amount, date and id, and the inherited fields
 * alias those. nature is declared on this class instead. The scheduledPayment link is built in the
 * constructor when the inits cover it; it and the account and transaction links are otherwise
 * built lazily by their accessors.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.model.banking.accounts.AmountReservationNature;

/**
 * QScheduledPaymentAmountReservation is a Querydsl query type for ScheduledPaymentAmountReservation
 */
public class QScheduledPaymentAmountReservation extends EntityPathBase<ScheduledPaymentAmountReservation> {

    private static final long serialVersionUID = 1815035559L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance named scheduledPaymentAmountReservation; a query using two reservations
     * needs a second instance with another name.
     */
    public static final QScheduledPaymentAmountReservation scheduledPaymentAmountReservation = new QScheduledPaymentAmountReservation("scheduledPaymentAmountReservation");

    public final QAmountReservation _super;

    protected QAccount account;

    //inherited
    public final QBigDecimal amount;

    //inherited
    public final QDate date;

    //inherited
    public final NumberPath<Long> id;

    /**
     * Built directly on this path with createEnum over AmountReservationNature rather than taken
     * from _super.
     */
    public final EnumPath<AmountReservationNature> nature = createEnum("nature", AmountReservationNature.class);

    protected QScheduledPayment scheduledPayment;

    protected QTransaction transaction;

    public QScheduledPaymentAmountReservation(String variable) {
        this(ScheduledPaymentAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QScheduledPaymentAmountReservation(Path<? extends ScheduledPaymentAmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QScheduledPaymentAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QScheduledPaymentAmountReservation(PathMetadata metadata, PathInits inits) {
        this(ScheduledPaymentAmountReservation.class, metadata, inits);
    }

    /**
     * super must run first so that forProperty and createEnum have metadata to build from. After
     * that, _super is created and its amount, date and id paths are reused here.
     */
    public QScheduledPaymentAmountReservation(Class<? extends ScheduledPaymentAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
        // inits.get("scheduledPayment") passes on only the part of the spec under that property,
        // which bounds how deep eager construction goes into the nested QScheduledPayment.
        this.scheduledPayment = inits.isInitialized("scheduledPayment") ? new QScheduledPayment(forProperty("scheduledPayment"), inits.get("scheduledPayment")) : null;
    }

    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Covers the case where the constructor skipped eager creation. It then builds the path with
     * the metadata-only constructor, whose inits come from PathInits.getFor.
     */
    public QScheduledPayment scheduledPayment() {
        if (scheduledPayment == null) {
            scheduledPayment = new QScheduledPayment(forProperty("scheduledPayment"));
        }
        return scheduledPayment;
    }

    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

}
