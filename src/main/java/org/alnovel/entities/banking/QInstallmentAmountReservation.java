/*
 * Provides the Querydsl query model for InstallmentAmountReservation entities. The full
 * constructor builds a QAmountReservation over the same metadata and copies amount, date and id
 * from it. nature is created directly from this path. Account, installment and transaction are
 * association paths that accessor methods create on first call.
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
 * QInstallmentAmountReservation is a Querydsl query type for InstallmentAmountReservation
 */
public class QInstallmentAmountReservation extends EntityPathBase<InstallmentAmountReservation> {

    private static final long serialVersionUID = 1605185621L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QInstallmentAmountReservation installmentAmountReservation = new QInstallmentAmountReservation("installmentAmountReservation");

    /**
     * Parent query type on this object's metadata. It is the source of amount, date and id.
     */
    public final QAmountReservation _super;

    protected QAccount account;

    public final QBigDecimal amount;

    public final QDate date;

    public final NumberPath<Long> id;

    protected QInstallment installment;

    /**
     * Built from this object's metadata with createEnum, not copied from _super. Its initializer
     * runs before the constructor body assigns the inherited fields.
     */
    public final EnumPath<AmountReservationNature> nature = createEnum("nature", AmountReservationNature.class);

    protected QTransaction transaction;

    public QInstallmentAmountReservation(String variable) {
        this(InstallmentAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QInstallmentAmountReservation(Path<? extends InstallmentAmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QInstallmentAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QInstallmentAmountReservation(PathMetadata metadata, PathInits inits) {
        this(InstallmentAmountReservation.class, metadata, inits);
    }

    /**
     * Here type is the parameter, not the transaction-related field. Assignments must follow the
     * _super construction on the line before, since they read its paths.
     */
    public QInstallmentAmountReservation(Class<? extends InstallmentAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
    }

    /**
     * Lazily builds the QAccount under "account" and keeps it for later calls.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

    /**
     * Returns a QInstallment under "installment". Its own accessors chain further, e.g.
     * installmentAmountReservation.installment().transaction() reaches the installment's
     * transaction.
     */
    public QInstallment installment() {
        if (installment == null) {
            installment = new QInstallment(forProperty("installment"));
        }
        return installment;
    }

    /**
     * Separate from the installment's own transaction path: this is the reservation's
     * "transaction" property.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

}
