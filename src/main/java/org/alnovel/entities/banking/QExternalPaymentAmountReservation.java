/*
 * Describes the ExternalPaymentAmountReservation entity as a Querydsl path. The five-argument
 * constructor builds a QAmountReservation over the same type, metadata and inits and copies
 * amount, date and id from it. It builds externalPayment eagerly when the inits ask for it.
 * account and transaction are built lazily by their accessors.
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
 * QExternalPaymentAmountReservation is a Querydsl query type for ExternalPaymentAmountReservation
 */
public class QExternalPaymentAmountReservation extends EntityPathBase<ExternalPaymentAmountReservation> {

    private static final long serialVersionUID = 1082553965L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias named externalPaymentAmountReservation; a second alias needs a new instance
     * with another variable name.
     */
    public static final QExternalPaymentAmountReservation externalPaymentAmountReservation = new QExternalPaymentAmountReservation("externalPaymentAmountReservation");

    /**
     * Parent query type sharing this path's metadata; only amount, date and id are taken from it.
     */
    public final QAmountReservation _super;

    // inherited
    protected QAccount account;

    // inherited
    public final QBigDecimal amount;

    // inherited
    public final QDate date;

    /**
     * Reference back to the owning payment's path; when built eagerly it uses the nested inits, so
     * its own eager references go one level shallower.
     */
    protected QExternalPayment externalPayment;

    // inherited
    public final NumberPath<Long> id;

    /**
     * Created here with createEnum, so nature is a path of this class and is typed as
     * AmountReservationNature.
     */
    public final EnumPath<AmountReservationNature> nature = createEnum("nature", AmountReservationNature.class);

    // inherited
    protected QTransaction transaction;

    public QExternalPaymentAmountReservation(String variable) {
        this(ExternalPaymentAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QExternalPaymentAmountReservation(Path<? extends ExternalPaymentAmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QExternalPaymentAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QExternalPaymentAmountReservation(PathMetadata metadata, PathInits inits) {
        this(ExternalPaymentAmountReservation.class, metadata, inits);
    }

    public QExternalPaymentAmountReservation(Class<? extends ExternalPaymentAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        // With INITS at a root variable, externalPayment counts as initialized and is built here;
        // deeper in a path, getFor may give inits that leave it null.
        this.externalPayment = inits.isInitialized("externalPayment") ? new QExternalPayment(forProperty("externalPayment"), inits.get("externalPayment")) : null;
        this.id = _super.id;
    }

    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Builds the payment path on first call when the constructor did not, using the one-argument
     * QExternalPayment constructor, then reuses it.
     */
    public QExternalPayment externalPayment() {
        if (externalPayment == null) {
            externalPayment = new QExternalPayment(forProperty("externalPayment"));
        }
        return externalPayment;
    }

    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

}
