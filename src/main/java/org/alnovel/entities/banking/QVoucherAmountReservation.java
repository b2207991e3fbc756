/*
 * Query paths for VoucherAmountReservation entities, which extend the amount-reservation model
 * with a link to a voucher. The constructor builds a QAmountReservation over the same type,
 * metadata and inits, then copies that path's amount, date and id fields, so both views point at
 * the same columns. `nature` is created directly on this path. The account, transaction and
 * voucher links are created lazily by their accessors.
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
 * QVoucherAmountReservation is a Querydsl query type for VoucherAmountReservation
 */
public class QVoucherAmountReservation extends EntityPathBase<VoucherAmountReservation> {

    private static final long serialVersionUID = -964502975L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QVoucherAmountReservation voucherAmountReservation = new QVoucherAmountReservation("voucherAmountReservation");

    /**
     * Final and assigned only in the full constructor, because QAmountReservation needs the type,
     * metadata and inits passed in.
     */
    public final QAmountReservation _super;

    protected QAccount account;

    public final QBigDecimal amount;

    public final QDate date;

    public final NumberPath<Long> id;

    /**
     * Field initializers run after super(...) and before the constructor body, so `nature` already
     * exists by the time `_super` is built.
     */
    public final EnumPath<AmountReservationNature> nature = createEnum("nature", AmountReservationNature.class);

    protected QTransaction transaction;

    protected QVoucher voucher;

    public QVoucherAmountReservation(String variable) {
        this(VoucherAmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherAmountReservation(Path<? extends VoucherAmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherAmountReservation(PathMetadata metadata, PathInits inits) {
        this(VoucherAmountReservation.class, metadata, inits);
    }

    public QVoucherAmountReservation(Class<? extends VoucherAmountReservation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // `_super` must be assigned before amount, date and id, because those three fields copy
        // its path objects. Reordering these lines would throw NullPointerException.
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
     * Returns the owning voucher's path, created on first call and cached. Through it, a query can
     * go from a reservation to the voucher's own columns and links.
     */
    public QVoucher voucher() {
        if (voucher == null) {
            voucher = new QVoucher(forProperty("voucher"));
        }
        return voucher;
    }

}
