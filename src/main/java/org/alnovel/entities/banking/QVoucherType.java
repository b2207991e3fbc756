/*
 * Query paths for VoucherType entities, covering the buying limits, expiration settings, redeem
 * restrictions and display texts of a voucher type. It shares name, description, internalName, id
 * and version with the QConfigurationEntity supertype path. Three group and user sets and the
 * weekday set are built at construction. Six single-valued links are built lazily by their
 * accessors: the configuration, an image, a payment destination user and three time intervals.
 * Lazy building also keeps construction finite, because QVoucherTypeImage links back to this class
 * through `voucherType()`.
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

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.banking.vouchertypes.VoucherExpirationType;
import org.alnovel.model.banking.vouchertypes.VoucherPaymentDestination;
import org.alnovel.model.banking.vouchertypes.VoucherRedeemRestrictTo;
import org.alnovel.utils.WeekDay;

/**
 * QVoucherType is a Querydsl query type for VoucherType
 */
public class QVoucherType extends EntityPathBase<VoucherType> {

    private static final long serialVersionUID = -773140357L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with the alias "voucherType". It is declared after INITS so that INITS is
     * already set when the constructor runs during static initialization.
     */
    public static final QVoucherType voucherType = new QVoucherType("voucherType");

    /**
     * Supertype path. It is declared before description, id, internalName, name and version
     * because those fields read from it at construction.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    public final BooleanPath allowBuying = createBoolean("allowBuying");

    /**
     * Collection of group entities with QBasicGroup as the element query type. redeemAllowedGroups
     * is typed the same way but maps a different property, so the two are never interchangeable in
     * a predicate.
     */
    public final SetPath<BasicGroup, QBasicGroup> buyAllowedGroups = this.<BasicGroup, QBasicGroup>createSet("buyAllowedGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final QDate buyUntilDate = new QDate(forProperty("buyUntilDate"));

    protected QVoucherConfiguration configuration;

    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    /**
     * expirationInterval, maxBuyAmountPeriod and minimumTimeToRedeem are all QTimeInterval paths,
     * told apart only by their property names.
     */
    protected QTimeInterval expirationInterval;

    public final EnumPath<VoucherExpirationType> expirationType = createEnum("expirationType", VoucherExpirationType.class);

    public final QBigDecimal fixedBuyAmount = new QBigDecimal(forProperty("fixedBuyAmount"));

    public final NumberPath<Long> id = _super.id;

    protected QVoucherTypeImage image;

    public final StringPath internalName = _super.internalName;

    public final BooleanPath limitBuyAmountPerPeriod = createBoolean("limitBuyAmountPerPeriod");

    public final QBigDecimal maxBuyAmount = new QBigDecimal(forProperty("maxBuyAmount"));

    public final QBigDecimal maxBuyAmountActualSum = new QBigDecimal(forProperty("maxBuyAmountActualSum"));

    public final QBigDecimal maxBuyAmountPerPeriod = new QBigDecimal(forProperty("maxBuyAmountPerPeriod"));

    protected QTimeInterval maxBuyAmountPeriod;

    public final QBigDecimal maxOpenAmountPerUser = new QBigDecimal(forProperty("maxOpenAmountPerUser"));

    public final QBigDecimal maxTotalOpenAmount = new QBigDecimal(forProperty("maxTotalOpenAmount"));

    public final QBigDecimal minBuyAmount = new QBigDecimal(forProperty("minBuyAmount"));

    protected QTimeInterval minimumTimeToRedeem;

    public final StringPath name = _super.name;

    public final EnumPath<VoucherPaymentDestination> paymentDestination = createEnum("paymentDestination", VoucherPaymentDestination.class);

    protected QUser paymentDestinationUser;

    public final SetPath<BasicGroup, QBasicGroup> redeemAllowedGroups = this.<BasicGroup, QBasicGroup>createSet("redeemAllowedGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    /**
     * Set of users typed with QUser, separate from the group sets above.
     */
    public final SetPath<User, QUser> redeemAllowedUsers = this.<User, QUser>createSet("redeemAllowedUsers", User.class, QUser.class, PathInits.DIRECT2);

    /**
     * Weekday set using EnumPath as its element query type, the same shape as the one in
     * QVoucherPack.
     */
    public final SetPath<WeekDay, EnumPath<WeekDay>> redeemOnWeekDays = this.<WeekDay, EnumPath<WeekDay>>createSet("redeemOnWeekDays", WeekDay.class, EnumPath.class, PathInits.DIRECT2);

    public final EnumPath<VoucherRedeemRestrictTo> redeemRestrict = createEnum("redeemRestrict", VoucherRedeemRestrictTo.class);

    public final NumberPath<Integer> version = _super.version;

    public final StringPath voucherDescription = createString("voucherDescription");

    public final StringPath voucherTitle = createString("voucherTitle");

    public QVoucherType(String variable) {
        this(VoucherType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoucherType(Path<? extends VoucherType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherType(PathMetadata metadata, PathInits inits) {
        this(VoucherType.class, metadata, inits);
    }

    public QVoucherType(Class<? extends VoucherType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Configuration path, built on first call and cached. Its fields, such as `mask`, can be
     * reached through it.
     */
    public QVoucherConfiguration configuration() {
        if (configuration == null) {
            configuration = new QVoucherConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QTimeInterval expirationInterval() {
        if (expirationInterval == null) {
            expirationInterval = new QTimeInterval(forProperty("expirationInterval"));
        }
        return expirationInterval;
    }

    /**
     * Image path, created only on demand. Creating it in the constructor would loop, because
     * QVoucherTypeImage would in turn build a QVoucherType.
     */
    public QVoucherTypeImage image() {
        if (image == null) {
            image = new QVoucherTypeImage(forProperty("image"));
        }
        return image;
    }

    public QTimeInterval maxBuyAmountPeriod() {
        if (maxBuyAmountPeriod == null) {
            maxBuyAmountPeriod = new QTimeInterval(forProperty("maxBuyAmountPeriod"));
        }
        return maxBuyAmountPeriod;
    }

    public QTimeInterval minimumTimeToRedeem() {
        if (minimumTimeToRedeem == null) {
            minimumTimeToRedeem = new QTimeInterval(forProperty("minimumTimeToRedeem"));
        }
        return minimumTimeToRedeem;
    }

    /**
     * Path to the user named by paymentDestinationUser, created and cached the same way as the
     * other links.
     */
    public QUser paymentDestinationUser() {
        if (paymentDestinationUser == null) {
            paymentDestinationUser = new QUser(forProperty("paymentDestinationUser"));
        }
        return paymentDestinationUser;
    }

}
