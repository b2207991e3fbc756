/*
 * Query paths for VoucherPack entities: the pack's amount, count, dates, texts, redeemOnWeekDays,
 * the amountReservations collection and links to a payment, two users and a voucher type. Columns
 * and collections are built when the object is built. Each link is built on the first call to its
 * accessor and cached in its protected field. `id` comes from the QNetworkedEntity supertype path,
 * so it must be declared below `_super`.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.lang.QInteger;
import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.utils.WeekDay;

/**
 * QVoucherPack is a Querydsl query type for VoucherPack
 */
public class QVoucherPack extends EntityPathBase<VoucherPack> {

    private static final long serialVersionUID = -890578575L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QVoucherPack voucherPack = new QVoucherPack("voucherPack");

    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    /**
     * Collection path typed with QVoucherPackAmountReservation. Each reservation's own
     * `voucherPack()` leads back to this class.
     */
    public final SetPath<VoucherPackAmountReservation, QVoucherPackAmountReservation> amountReservations = this.<VoucherPackAmountReservation, QVoucherPackAmountReservation>createSet("amountReservations", VoucherPackAmountReservation.class, QVoucherPackAmountReservation.class, PathInits.DIRECT2);

    protected QPayment buy;

    protected QUser buyer;

    protected QBasicUser by;

    /**
     * Integer column using the project's QInteger wrapper instead of a NumberPath.
     */
    public final QInteger count = new QInteger(forProperty("count"));

    public final QDate creationDate = new QDate(forProperty("creationDate"));


    public final StringPath description = createString("description");

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    public final NumberPath<Long> id = _super.id;

    public final QDate redeemAfterDate = new QDate(forProperty("redeemAfterDate"));

    /**
     * Set of enum values rather than entities, so EnumPath serves as the element query type.
     */
    public final SetPath<WeekDay, EnumPath<WeekDay>> redeemOnWeekDays = this.<WeekDay, EnumPath<WeekDay>>createSet("redeemOnWeekDays", WeekDay.class, EnumPath.class, PathInits.DIRECT2);

    public final StringPath title = createString("title");

    protected QVoucherType type;

    public QVoucherPack(String variable) {
        this(VoucherPack.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherPack(Path<? extends VoucherPack> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherPack(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherPack(PathMetadata metadata, PathInits inits) {
        this(VoucherPack.class, metadata, inits);
    }

    public QVoucherPack(Class<? extends VoucherPack> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Path for the "buy" payment, created on first call and reused afterwards. buyer(), by() and
     * type() are built the same way.
     */
    public QPayment buy() {
        if (buy == null) {
            buy = new QPayment(forProperty("buy"));
        }
        return buy;
    }

    public QUser buyer() {
        if (buyer == null) {
            buyer = new QUser(forProperty("buyer"));
        }
        return buyer;
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QVoucherType type() {
        if (type == null) {
            type = new QVoucherType(forProperty("type"));
        }
        return type;
    }

}
