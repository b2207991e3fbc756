/*
 * Provides the Querydsl query model for PaymentTransferType entities. Properties shared with the
 * parent type, such as name, nature, direction, initial statuses, status flows and fees, are
 * copied in the constructor from a QTransferType built over the same metadata. The
 * payment-specific settings are created by field initializers from this path's own metadata.
 * Collections use set paths, except one list, each with DIRECT2 element inits. Account type and
 * time interval associations are built lazily by their accessor methods.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.lang.QInteger;
import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QMemberProduct;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserManagementProduct;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.Availability;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackSetting;

/**
 * QPaymentTransferType is a Querydsl query type for PaymentTransferType
 */
public class QPaymentTransferType extends EntityPathBase<PaymentTransferType> {

    private static final long serialVersionUID = 1525516423L;

    /**
     * Init level for root instances. It is forwarded both to EntityPathBase and to _super.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance with alias "paymentTransferType". A query comparing two transfer types needs
     * a second instance with a different variable.
     */
    public static final QPaymentTransferType paymentTransferType = new QPaymentTransferType("paymentTransferType");

    /**
     * QTransferType over this object's metadata. Fields assigned in the constructor are the very
     * objects it holds, so conditions on either render identically.
     */
    public final QTransferType _super;

    /**
     * Flags are built with createBoolean from this path. Each string names an entity property and
     * must match it exactly; creating the path does not check the name.
     */
    public final BooleanPath allowFromCustomName = createBoolean("allowFromCustomName");

    public final BooleanPath allowToCustomName = createBoolean("allowToCustomName");

    public final BooleanPath allowsRecurringPayments = createBoolean("allowsRecurringPayments");

    public final BooleanPath allowsScheduledPayments = createBoolean("allowsScheduledPayments");

    /**
     * Time interval associations remain null until their accessors run. Read them through the
     * methods, not these protected fields.
     */
    protected QTimeInterval authorizationExpirationPeriod;

    /**
     * The only collection here declared as a ListPath, so its element order is kept and elements
     * can be addressed by index. The other collections are sets.
     */
    public final ListPath<AuthorizationLevel, QAuthorizationLevel> authorizationLevels = this.<AuthorizationLevel, QAuthorizationLevel>createList("authorizationLevels", AuthorizationLevel.class, QAuthorizationLevel.class, PathInits.DIRECT2);

    /**
     * Like the other collections, this passes PathInits.DIRECT2 for its element query type.
     */
    public final SetPath<Channel, QChannel> channels = this.<Channel, QChannel>createSet("channels", Channel.class, QChannel.class, PathInits.DIRECT2);

    public final StringPath confirmationMessage = createString("confirmationMessage");

    public final SetPath<TransactionCustomField, QTransactionCustomField> customFields = this.<TransactionCustomField, QTransactionCustomField>createSet("customFields", TransactionCustomField.class, QTransactionCustomField.class, PathInits.DIRECT2);

    /**
     * Lazily built by dRateCreationValue(). The property string is used exactly as written here
     * and in the accessor.
     */
    protected QDRateParameters dRateCreationValue;

    public final StringPath defaultFeedbackComments = createString("defaultFeedbackComments");

    public final EnumPath<ReferenceLevel> defaultFeedbackLevel = createEnum("defaultFeedbackLevel", ReferenceLevel.class);

    protected QTimeInterval defaultPaymentRequestExpirationPeriod;

    /**
     * Fields without an initializer, like this one, are filled from _super in the constructor.
     * Fields with an initializer are paths created directly on this type.
     */
    public final StringPath description;

    public final EnumPath<Availability> descriptionAvailability;

    public final EnumPath<TransferTypeDirection> direction;

    public final StringPath displayTemplate;

    /**
     * Created from this path, not copied from _super, though it sits among the inherited fields.
     */
    public final BooleanPath enabled = createBoolean("enabled");

    public final SetPath<UserManagementProduct, QUserManagementProduct> externalPaymentsAsUserOnProducts = this.<UserManagementProduct, QUserManagementProduct>createSet("externalPaymentsAsUserOnProducts", UserManagementProduct.class, QUserManagementProduct.class, PathInits.DIRECT2);

    /**
     * Date path for the property "feedbackEnabledSince", created with QDate from this path's
     * metadata.
     */
    public final QDate feedbackEnabledSince = new QDate(forProperty("feedbackEnabledSince"));

    /**
     * Count-like settings are QInteger paths built from property names of this path.
     */
    public final QInteger feedbackExpirationDays = new QInteger(forProperty("feedbackExpirationDays"));

    public final QInteger feedbackExpirationReminderDays = new QInteger(forProperty("feedbackExpirationReminderDays"));

    public final QInteger feedbackReminderDays = new QInteger(forProperty("feedbackReminderDays"));

    public final QInteger feedbackReplyExpirationDays = new QInteger(forProperty("feedbackReplyExpirationDays"));

    public final EnumPath<TransactionFeedbackSetting> feedbackSetting = createEnum("feedbackSetting", TransactionFeedbackSetting.class);

    /**
     * Amount settings are QBigDecimal paths, each built from its own property name.
     */
    public final QBigDecimal fixedAmount = new QBigDecimal(forProperty("fixedAmount"));

    /**
     * from and to are account type paths, not account paths. They are created lazily as
     * QAccountType under "from" and "to".
     */
    protected QAccountType from;

    public final BooleanPath hidePaymentRequestExpirationDate = createBoolean("hidePaymentRequestExpirationDate");

    public final NumberPath<Long> id;

    public final BooleanPath ignoreAccountLimits;

    /**
     * Set of QTransferStatus taken from _super.
     */
    public final SetPath<TransferStatus, QTransferStatus> initialStatuses;

    public final StringPath internalName;

    public final BooleanPath lockFrom;

    public final BooleanPath lockTo;

    public final QInteger maturityHistorySize = new QInteger(forProperty("maturityHistorySize"));

    public final EnumPath<MaturityPolicy> maturityPolicy = createEnum("maturityPolicy", MaturityPolicy.class);

    public final QBigDecimal maxAmount = new QBigDecimal(forProperty("maxAmount"));

    /**
     * Each period and device variant of an amount limit is a separate property with its own path.
     * A query constraining both the daily limit and the pinless daily limit must name both fields.
     */
    public final QBigDecimal maxAmountPerDay = new QBigDecimal(forProperty("maxAmountPerDay"));

    public final QBigDecimal maxAmountPerDayPinless = new QBigDecimal(forProperty("maxAmountPerDayPinless"));

    public final QBigDecimal maxAmountPerDayPinlessTrustedDevices = new QBigDecimal(forProperty("maxAmountPerDayPinlessTrustedDevices"));

    public final QBigDecimal maxAmountPerDayTrustedDevices = new QBigDecimal(forProperty("maxAmountPerDayTrustedDevices"));

    public final QBigDecimal maxAmountPerMonth = new QBigDecimal(forProperty("maxAmountPerMonth"));

    public final QBigDecimal maxAmountPerMonthTrustedDevices = new QBigDecimal(forProperty("maxAmountPerMonthTrustedDevices"));

    public final QBigDecimal maxAmountPerWeek = new QBigDecimal(forProperty("maxAmountPerWeek"));

    public final QBigDecimal maxAmountPerWeekTrustedDevices = new QBigDecimal(forProperty("maxAmountPerWeekTrustedDevices"));

    public final QBigDecimal maxAmountPerYear = new QBigDecimal(forProperty("maxAmountPerYear"));

    public final QBigDecimal maxAmountPerYearTrustedDevices = new QBigDecimal(forProperty("maxAmountPerYearTrustedDevices"));

    public final QBigDecimal maxAmountPinless = new QBigDecimal(forProperty("maxAmountPinless"));

    public final QBigDecimal maxAmountPinlessTrustedDevices = new QBigDecimal(forProperty("maxAmountPinlessTrustedDevices"));

    public final QBigDecimal maxAmountTrustedDevices = new QBigDecimal(forProperty("maxAmountTrustedDevices"));

    /**
     * Another lazily built QTimeInterval, returned by maxChargebackTime().
     */
    protected QTimeInterval maxChargebackTime;

    public final QInteger maxDaysToChangeFeedback = new QInteger(forProperty("maxDaysToChangeFeedback"));

    public final QInteger maxInstallments = new QInteger(forProperty("maxInstallments"));

    /**
     * Transfer-count limits per day, week and month, each with its own trusted-device variant, are
     * separate QInteger properties.
     */
    public final QInteger maxTransfersPerDay = new QInteger(forProperty("maxTransfersPerDay"));

    public final QInteger maxTransfersPerDayTrustedDevices = new QInteger(forProperty("maxTransfersPerDayTrustedDevices"));

    public final QInteger maxTransfersPerMonth = new QInteger(forProperty("maxTransfersPerMonth"));

    public final QInteger maxTransfersPerMonthTrustedDevices = new QInteger(forProperty("maxTransfersPerMonthTrustedDevices"));

    public final QInteger maxTransfersPerWeek = new QInteger(forProperty("maxTransfersPerWeek"));

    public final QInteger maxTransfersPerWeekTrustedDevices = new QInteger(forProperty("maxTransfersPerWeekTrustedDevices"));

    public final QBigDecimal minAmount = new QBigDecimal(forProperty("minAmount"));

    protected QTimeInterval minTimeBetweenTransfers;

    public final SetPath<MemberProduct, QMemberProduct> myExternalPaymentTypesOnProducts = this.<MemberProduct, QMemberProduct>createSet("myExternalPaymentTypesOnProducts", MemberProduct.class, QMemberProduct.class, PathInits.DIRECT2);

    public final StringPath name;

    public final EnumPath<TransferTypeNature> nature;

    public final BooleanPath notifyPaymentReceived;

    /**
     * Set of QPrincipalType elements built with PathInits.DIRECT2.
     */
    public final SetPath<PrincipalType, QPrincipalType> principalTypes = this.<PrincipalType, QPrincipalType>createSet("principalTypes", PrincipalType.class, QPrincipalType.class, PathInits.DIRECT2);

    public final BooleanPath priority = createBoolean("priority");

    public final BooleanPath requiresAuthorization = createBoolean("requiresAuthorization");

    public final BooleanPath requiresFeedback = createBoolean("requiresFeedback");

    public final BooleanPath reserveTotalAmountOnScheduledPayments = createBoolean("reserveTotalAmountOnScheduledPayments");

    /**
     * Enum path created on this type. restrictToGroups and restrictToUsers just below are separate
     * set properties for groups and users.
     */
    public final EnumPath<PaymentTransferTypeRestrictTo> restrictTo = createEnum("restrictTo", PaymentTransferTypeRestrictTo.class);

    public final SetPath<Group, QGroup> restrictToGroups = this.<Group, QGroup>createSet("restrictToGroups", Group.class, QGroup.class, PathInits.DIRECT2);

    public final SetPath<User, QUser> restrictToUsers = this.<User, QUser>createSet("restrictToUsers", User.class, QUser.class, PathInits.DIRECT2);

    public final BooleanPath showRecurringPaymentsToReceiver = createBoolean("showRecurringPaymentsToReceiver");

    public final BooleanPath showScheduledPaymentsToReceiver = createBoolean("showScheduledPaymentsToReceiver");

    public final BooleanPath skipConfirmation = createBoolean("skipConfirmation");

    /**
     * Set of status flows taken from _super, as is transferFees further down.
     */
    public final SetPath<TransferStatusFlow, QTransferStatusFlow> statusFlows;

    public final SetPath<AdminProduct, QAdminProduct> systemToUserExternalPaymentOnProducts = this.<AdminProduct, QAdminProduct>createSet("systemToUserExternalPaymentOnProducts", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

    protected QAccountType to;

    public final SetPath<TransferFee, QTransferFee> transferFees;

    public final BooleanPath useFixedAmount = createBoolean("useFixedAmount");

    public final StringPath valueForEmptyDescription;

    /**
     * Integer path taken from _super, not created on this type.
     */
    public final NumberPath<Integer> version;

    /**
     * The variable string is the alias, e.g. new QPaymentTransferType("pt").maxAmount renders as
     * pt.maxAmount.
     */
    public QPaymentTransferType(String variable) {
        this(PaymentTransferType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the runtime type and metadata of an existing path. PathInits.getFor picks the init
     * level for that path's position, starting from INITS at a root.
     */
    public QPaymentTransferType(Path<? extends PaymentTransferType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPaymentTransferType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPaymentTransferType(PathMetadata metadata, PathInits inits) {
        this(PaymentTransferType.class, metadata, inits);
    }

    /**
     * Field initializers have already run by the time the body starts, right after super. The body
     * then creates _super and copies the inherited paths; type here is the Class parameter.
     * Leaving a final inherited field unassigned is a compile error.
     */
    public QPaymentTransferType(Class<? extends PaymentTransferType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QTransferType(type, metadata, inits);
        this.description = _super.description;
        this.descriptionAvailability = _super.descriptionAvailability;
        this.direction = _super.direction;
        this.displayTemplate = _super.displayTemplate;
        this.id = _super.id;
        this.ignoreAccountLimits = _super.ignoreAccountLimits;
        this.initialStatuses = _super.initialStatuses;
        this.internalName = _super.internalName;
        this.lockFrom = _super.lockFrom;
        this.lockTo = _super.lockTo;
        this.name = _super.name;
        this.nature = _super.nature;
        this.notifyPaymentReceived = _super.notifyPaymentReceived;
        this.statusFlows = _super.statusFlows;
        this.transferFees = _super.transferFees;
        this.valueForEmptyDescription = _super.valueForEmptyDescription;
        this.version = _super.version;
    }

    /**
     * On first call this creates the interval under "authorizationExpirationPeriod" and caches it.
     * Paths of the returned QTimeInterval then resolve beneath that property.
     */
    public QTimeInterval authorizationExpirationPeriod() {
        if (authorizationExpirationPeriod == null) {
            authorizationExpirationPeriod = new QTimeInterval(forProperty("authorizationExpirationPeriod"));
        }
        return authorizationExpirationPeriod;
    }

    /**
     * Same lazy pattern for the QDRateParameters association: built once, then reused.
     */
    public QDRateParameters dRateCreationValue() {
        if (dRateCreationValue == null) {
            dRateCreationValue = new QDRateParameters(forProperty("dRateCreationValue"));
        }
        return dRateCreationValue;
    }

    /**
     * Builds and caches the default payment request expiration interval under its property name.
     */
    public QTimeInterval defaultPaymentRequestExpirationPeriod() {
        if (defaultPaymentRequestExpirationPeriod == null) {
            defaultPaymentRequestExpirationPeriod = new QTimeInterval(forProperty("defaultPaymentRequestExpirationPeriod"));
        }
        return defaultPaymentRequestExpirationPeriod;
    }

    /**
     * Returns the source account type path, created once under "from".
     */
    public QAccountType from() {
        if (from == null) {
            from = new QAccountType(forProperty("from"));
        }
        return from;
    }

    /**
     * Lazily created interval path for the property "maxChargebackTime".
     */
    public QTimeInterval maxChargebackTime() {
        if (maxChargebackTime == null) {
            maxChargebackTime = new QTimeInterval(forProperty("maxChargebackTime"));
        }
        return maxChargebackTime;
    }

    /**
     * Lazily created interval path for the property "minTimeBetweenTransfers", cached after the
     * first call.
     */
    public QTimeInterval minTimeBetweenTransfers() {
        if (minTimeBetweenTransfers == null) {
            minTimeBetweenTransfers = new QTimeInterval(forProperty("minTimeBetweenTransfers"));
        }
        return minTimeBetweenTransfers;
    }

    /**
     * Returns the destination account type path, separate from from() and created once under "to".
     */
    public QAccountType to() {
        if (to == null) {
            to = new QAccountType(forProperty("to"));
        }
        return to;
    }

}
