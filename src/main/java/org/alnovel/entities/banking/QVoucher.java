/*
 * Query paths for Voucher entities, used to build typed Querydsl predicates and joins over a
 * voucher's own columns, its amountDereservations collection and its links to users, a pack and
 * payments. The root path `voucher` is built once statically, and every other path in the class
 * hangs off a root or a parent path through forProperty. Columns and the collection are created
 * when the object is built. Each link to another entity is created only on the first call to its
 * accessor and then cached in the matching protected field.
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

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.banking.vouchers.VoucherStatus;

/**
 * QVoucher is a Querydsl query type for Voucher
 */
public class QVoucher extends EntityPathBase<Voucher> {

    private static final long serialVersionUID = 1546624068L;

    /**
     * Passed to the superclass by the String constructor, and used as the fallback for the
     * constructors that take existing metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with the alias "voucher". It has to stay below INITS because static fields
     * are set in textual order and INITS is not a compile-time constant. If it were moved above,
     * this constructor would run while INITS is still null.
     */
    public static final QVoucher voucher = new QVoucher("voucher");

    /**
     * Supertype path built on this same path, so `_super.id` names the same id column as
     * `voucher.id`. Instance fields are set in textual order, so this must stay above `id`. If
     * `id` came first, reading `_super.id` would throw NullPointerException.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    /**
     * Collection path whose element query type is QVoucherAmountReservation, so predicates over
     * single elements use that class's paths.
     */
    public final SetPath<VoucherAmountReservation, QVoucherAmountReservation> amountDereservations = this.<VoucherAmountReservation, QVoucherAmountReservation>createSet("amountDereservations", VoucherAmountReservation.class, QVoucherAmountReservation.class, PathInits.DIRECT2);

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    public final StringPath expirationDateComments = createString("expirationDateComments");

    public final BooleanPath expirationNotified = createBoolean("expirationNotified");

    public final NumberPath<Long> id = _super.id;

    /**
     * The protected relation fields stay null until their accessor is first called. Code should
     * call `owner()` and its siblings rather than read these fields directly.
     */
    protected QUser owner;

    protected QVoucherPack pack;

    public final BooleanPath printed = createBoolean("printed");

    protected QPayment redeem;

    protected QBasicUser redeemBy;

    protected QUser redeemer;

    protected QPayment refund;

    public final EnumPath<VoucherStatus> status = createEnum("status", VoucherStatus.class);

    public final StringPath token = createString("token");

    public QVoucher(String variable) {
        this(Voucher.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucher(Path<? extends Voucher> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucher(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucher(PathMetadata metadata, PathInits inits) {
        this(Voucher.class, metadata, inits);
    }

    public QVoucher(Class<? extends Voucher> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Builds the path for the "owner" property on first use and returns the same cached instance
     * on later calls. The other relation accessors below work the same way.
     */
    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

    public QVoucherPack pack() {
        if (pack == null) {
            pack = new QVoucherPack(forProperty("pack"));
        }
        return pack;
    }

    public QPayment redeem() {
        if (redeem == null) {
            redeem = new QPayment(forProperty("redeem"));
        }
        return redeem;
    }

    public QBasicUser redeemBy() {
        if (redeemBy == null) {
            redeemBy = new QBasicUser(forProperty("redeemBy"));
        }
        return redeemBy;
    }

    public QUser redeemer() {
        if (redeemer == null) {
            redeemer = new QUser(forProperty("redeemer"));
        }
        return redeemer;
    }

    public QPayment refund() {
        if (refund == null) {
            refund = new QPayment(forProperty("refund"));
        }
        return refund;
    }

}
