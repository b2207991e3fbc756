/*
 * Query paths for VoucherPackAmountReservation entities, reservations tied to a voucher pack. It
 * follows the same layout as the voucher reservation paths. A QAmountReservation built over the
 * same type, metadata and inits supplies the amount, date and id fields. `nature` is created on
 * this path directly, and the account, transaction and voucherPack links are created lazily.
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
 * QVoucherPackAmountReservation is a Querydsl query type for VoucherPackAmountReservation
 */
public class QVoucherPackAmountReservation extends EntityPathBase<VoucherPackAmountReservation> {

    private static final long serialVersionUID = -184476717L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QVoucherPackAmountReservation voucherPackAmountReservation = new QVoucherPackAmountReservation("voucherPackAmountReservation");

    public final QAmountReservation _super;

    protected QAccount account;

    public final QBigDecimal amount;

    public final QDate date;

    public final NumberPath<Long> id;

    /**
     * Set by its field initializer, which runs before the constructor body, so it exists before
     * `_super` is assigned.
     */
    public final EnumPath<AmountReservationNature> nature = createEnum("nature", AmountReservationNature.class);

    protected QTransaction transaction;

    protected QVoucherPack voucherPack;

    public QVoucherPackAmountReservation(String variable) {
        this(VoucherPackAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherPackAmountReservation(Path<? extends VoucherPackAmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherPackAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherPackAmountReservation(PathMetadata metadata, PathInits inits) {
        this(VoucherPackAmountReservation.class, metadata, inits);
    }

    public QVoucherPackAmountReservation(Class<? extends VoucherPackAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the next three lines, because they copy fields from `_super`. Moving it
        // down would make them throw NullPointerException.
        this._super = new QAmountReservation(type, metadata, inits);
        this.amount = _super.amount;
        this.date = _super.date;
        this.id = _super.id;
    }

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

    /**
     * Path back to the owning pack, created on first call and cached. From it, a query can reach
     * pack columns such as expirationDate or redeemOnWeekDays.
     */
    public QVoucherPack voucherPack() {
        if (voucherPack == null) {
            voucherPack = new QVoucherPack(forProperty("voucherPack"));
        }
        return voucherPack;
    }

}
