/*
 * Holds every setting of a payment transfer type as a flat bean of booleans, boxed integers,
 * BigDecimal amounts, time intervals, enums, strings and sets of references. Each field has a
 * matching public static BasicProperty or SetProperty descriptor that records the owner class, the
 * field name, a value or element class, and method references to the getter and setter. Setters
 * store whatever they receive without checks, and getters return the stored object, collections
 * and amounts included. Primitive boolean fields start false and cannot hold null, while every
 * object-typed field starts null.
 */
package org.alnovel.model.banking.transfertypes;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;

/**
 * The data of a payment type
 */
public class PaymentTransferTypeDTO extends TransferTypeDTO {

    /**
     * Adding fields keeps serialized forms compatible as long as this value stays the same.
     * Changing it makes instances written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 815440258L;

    /**
     * Boolean descriptors use the wrapper class because type arguments cannot be primitive. The
     * boolean result of the getter is boxed when read through the method reference. A Boolean
     * written through the setter reference is unboxed into the primitive parameter, so writing
     * null that way throws NullPointerException.
     */
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> ALLOW_FROM_CUSTOM_NAME = new BasicProperty<>(PaymentTransferTypeDTO.class, "allowFromCustomName", Boolean.class, PaymentTransferTypeDTO::isAllowFromCustomName, PaymentTransferTypeDTO::setAllowFromCustomName);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> ALLOW_TO_CUSTOM_NAME = new BasicProperty<>(PaymentTransferTypeDTO.class, "allowToCustomName", Boolean.class, PaymentTransferTypeDTO::isAllowToCustomName, PaymentTransferTypeDTO::setAllowToCustomName);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> ALLOWS_RECURRING_PAYMENTS = new BasicProperty<>(PaymentTransferTypeDTO.class, "allowsRecurringPayments", Boolean.class, PaymentTransferTypeDTO::isAllowsRecurringPayments, PaymentTransferTypeDTO::setAllowsRecurringPayments);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> ALLOWS_SCHEDULED_PAYMENTS = new BasicProperty<>(PaymentTransferTypeDTO.class, "allowsScheduledPayments", Boolean.class, PaymentTransferTypeDTO::isAllowsScheduledPayments, PaymentTransferTypeDTO::setAllowsScheduledPayments);
    /**
     * The value is a TimeIntervalDTO object held by reference, so two fields set from the same
     * instance share it.
     */
    public static final BasicProperty<TimeIntervalDTO, PaymentTransferTypeDTO> AUTHORIZATION_EXPIRATION_PERIOD = new BasicProperty<>(PaymentTransferTypeDTO.class, "authorizationExpirationPeriod", TimeIntervalDTO.class, PaymentTransferTypeDTO::getAuthorizationExpirationPeriod, PaymentTransferTypeDTO::setAuthorizationExpirationPeriod);
    /**
     * SetProperty takes the element class ChannelVO as its third argument, not Set. A
     * BasicProperty instead takes the class of the whole value.
     */
    public static final SetProperty<ChannelVO, PaymentTransferTypeDTO> CHANNELS = new SetProperty<>(PaymentTransferTypeDTO.class, "channels", ChannelVO.class, PaymentTransferTypeDTO::getChannels, PaymentTransferTypeDTO::setChannels);
    /**
     * A plain String value: null and the empty string are both accepted and stay distinct.
     */
    public static final BasicProperty<String, PaymentTransferTypeDTO> CONFIRMATION_MESSAGE = new BasicProperty<>(PaymentTransferTypeDTO.class, "confirmationMessage", String.class, PaymentTransferTypeDTO::getConfirmationMessage, PaymentTransferTypeDTO::setConfirmationMessage);
    public static final BasicProperty<String, PaymentTransferTypeDTO> DEFAULT_FEEDBACK_COMMENTS = new BasicProperty<>(PaymentTransferTypeDTO.class, "defaultFeedbackComments", String.class, PaymentTransferTypeDTO::getDefaultFeedbackComments, PaymentTransferTypeDTO::setDefaultFeedbackComments);
    /**
     * Holds a ReferenceLevel constant, or null while unset.
     */
    public static final BasicProperty<ReferenceLevel, PaymentTransferTypeDTO> DEFAULT_FEEDBACK_LEVEL = new BasicProperty<>(PaymentTransferTypeDTO.class, "defaultFeedbackLevel", ReferenceLevel.class, PaymentTransferTypeDTO::getDefaultFeedbackLevel, PaymentTransferTypeDTO::setDefaultFeedbackLevel);
    /**
     * The expiration period and the hidePaymentRequestExpirationDate flag are separate fields, and
     * setting one leaves the other as it was.
     */
    public static final BasicProperty<TimeIntervalDTO, PaymentTransferTypeDTO> DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD = new BasicProperty<>(PaymentTransferTypeDTO.class, "defaultPaymentRequestExpirationPeriod", TimeIntervalDTO.class, PaymentTransferTypeDTO::getDefaultPaymentRequestExpirationPeriod, PaymentTransferTypeDTO::setDefaultPaymentRequestExpirationPeriod);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> ENABLED = new BasicProperty<>(PaymentTransferTypeDTO.class, "enabled", Boolean.class, PaymentTransferTypeDTO::isEnabled, PaymentTransferTypeDTO::setEnabled);
    /**
     * Typed with org.alnovel.utils.DateTime rather than a java.time class, so values must be of
     * that project type.
     */
    public static final BasicProperty<DateTime, PaymentTransferTypeDTO> FEEDBACK_ENABLED_SINCE = new BasicProperty<>(PaymentTransferTypeDTO.class, "feedbackEnabledSince", DateTime.class, PaymentTransferTypeDTO::getFeedbackEnabledSince, PaymentTransferTypeDTO::setFeedbackEnabledSince);
    /**
     * The day counts use Integer, so the descriptor can carry null as well as any int, negatives
     * and zero included, with no range check here.
     */
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> FEEDBACK_EXPIRATION_DAYS = new BasicProperty<>(PaymentTransferTypeDTO.class, "feedbackExpirationDays", Integer.class, PaymentTransferTypeDTO::getFeedbackExpirationDays, PaymentTransferTypeDTO::setFeedbackExpirationDays);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> FEEDBACK_EXPIRATION_REMINDER_DAYS = new BasicProperty<>(PaymentTransferTypeDTO.class, "feedbackExpirationReminderDays", Integer.class, PaymentTransferTypeDTO::getFeedbackExpirationReminderDays, PaymentTransferTypeDTO::setFeedbackExpirationReminderDays);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> FEEDBACK_REMINDER_DAYS = new BasicProperty<>(PaymentTransferTypeDTO.class, "feedbackReminderDays", Integer.class, PaymentTransferTypeDTO::getFeedbackReminderDays, PaymentTransferTypeDTO::setFeedbackReminderDays);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> FEEDBACK_REPLY_EXPIRATION_DAYS = new BasicProperty<>(PaymentTransferTypeDTO.class, "feedbackReplyExpirationDays", Integer.class, PaymentTransferTypeDTO::getFeedbackReplyExpirationDays, PaymentTransferTypeDTO::setFeedbackReplyExpirationDays);
    /**
     * feedbackSetting and requiresFeedback are stored separately, and nothing here keeps one
     * consistent with the other.
     */
    public static final BasicProperty<TransactionFeedbackSetting, PaymentTransferTypeDTO> FEEDBACK_SETTING = new BasicProperty<>(PaymentTransferTypeDTO.class, "feedbackSetting", TransactionFeedbackSetting.class, PaymentTransferTypeDTO::getFeedbackSetting, PaymentTransferTypeDTO::setFeedbackSetting);
    /**
     * fixedAmount and useFixedAmount are independent fields. A fixed amount can stay stored while
     * the flag is false, and the flag can be true with a null amount.
     */
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> FIXED_AMOUNT = new BasicProperty<>(PaymentTransferTypeDTO.class, "fixedAmount", BigDecimal.class, PaymentTransferTypeDTO::getFixedAmount, PaymentTransferTypeDTO::setFixedAmount);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> HIDE_PAYMENT_REQUEST_EXPIRATION_DATE = new BasicProperty<>(PaymentTransferTypeDTO.class, "hidePaymentRequestExpirationDate", Boolean.class, PaymentTransferTypeDTO::isHidePaymentRequestExpirationDate, PaymentTransferTypeDTO::setHidePaymentRequestExpirationDate);
    /**
     * maturityHistorySize is stored whichever MaturityPolicy is chosen. Setting either of the two
     * fields leaves the other unchanged.
     */
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MATURITY_HISTORY_SIZE = new BasicProperty<>(PaymentTransferTypeDTO.class, "maturityHistorySize", Integer.class, PaymentTransferTypeDTO::getMaturityHistorySize, PaymentTransferTypeDTO::setMaturityHistorySize);
    /**
     * The value is one of ALWAYS, HISTORY or ZERO, or null.
     */
    public static final BasicProperty<MaturityPolicy, PaymentTransferTypeDTO> MATURITY_POLICY = new BasicProperty<>(PaymentTransferTypeDTO.class, "maturityPolicy", MaturityPolicy.class, PaymentTransferTypeDTO::getMaturityPolicy, PaymentTransferTypeDTO::setMaturityPolicy);
    /**
     * The first of fourteen BigDecimal limit descriptors whose names combine a period (day, week,
     * month, year or none), an optional Pinless part and an optional TrustedDevices part. Pinless
     * appears only with the per-day limit and the limit without a period. Each limit is its own
     * nullable field, and the values are not compared with one another here.
     */
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmount", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmount, PaymentTransferTypeDTO::setMaxAmount);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_DAY = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPerDay", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPerDay, PaymentTransferTypeDTO::setMaxAmountPerDay);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_DAY_PINLESS = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPerDayPinless", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPerDayPinless, PaymentTransferTypeDTO::setMaxAmountPerDayPinless);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_DAY_PINLESS_TRUSTED_DEVICES = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPerDayPinlessTrustedDevices", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPerDayPinlessTrustedDevices, PaymentTransferTypeDTO::setMaxAmountPerDayPinlessTrustedDevices);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_DAY_TRUSTED_DEVICES = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPerDayTrustedDevices", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPerDayTrustedDevices, PaymentTransferTypeDTO::setMaxAmountPerDayTrustedDevices);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_MONTH = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPerMonth", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPerMonth, PaymentTransferTypeDTO::setMaxAmountPerMonth);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_MONTH_TRUSTED_DEVICES = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPerMonthTrustedDevices", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPerMonthTrustedDevices, PaymentTransferTypeDTO::setMaxAmountPerMonthTrustedDevices);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_WEEK = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPerWeek", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPerWeek, PaymentTransferTypeDTO::setMaxAmountPerWeek);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_WEEK_TRUSTED_DEVICES = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPerWeekTrustedDevices", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPerWeekTrustedDevices, PaymentTransferTypeDTO::setMaxAmountPerWeekTrustedDevices);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_YEAR = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPerYear", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPerYear, PaymentTransferTypeDTO::setMaxAmountPerYear);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PER_YEAR_TRUSTED_DEVICES = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPerYearTrustedDevices", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPerYearTrustedDevices, PaymentTransferTypeDTO::setMaxAmountPerYearTrustedDevices);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PINLESS = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPinless", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPinless, PaymentTransferTypeDTO::setMaxAmountPinless);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_PINLESS_TRUSTED_DEVICES = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountPinlessTrustedDevices", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountPinlessTrustedDevices, PaymentTransferTypeDTO::setMaxAmountPinlessTrustedDevices);
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MAX_AMOUNT_TRUSTED_DEVICES = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxAmountTrustedDevices", BigDecimal.class, PaymentTransferTypeDTO::getMaxAmountTrustedDevices, PaymentTransferTypeDTO::setMaxAmountTrustedDevices);
    /**
     * A TimeIntervalDTO like the other period settings, stored by reference and null while unset.
     */
    public static final BasicProperty<TimeIntervalDTO, PaymentTransferTypeDTO> MAX_CHARGEBACK_TIME = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxChargebackTime", TimeIntervalDTO.class, PaymentTransferTypeDTO::getMaxChargebackTime, PaymentTransferTypeDTO::setMaxChargebackTime);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_DAYS_TO_CHANGE_FEEDBACK = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxDaysToChangeFeedback", Integer.class, PaymentTransferTypeDTO::getMaxDaysToChangeFeedback, PaymentTransferTypeDTO::setMaxDaysToChangeFeedback);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_INSTALLMENTS = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxInstallments", Integer.class, PaymentTransferTypeDTO::getMaxInstallments, PaymentTransferTypeDTO::setMaxInstallments);
    /**
     * The first of six Integer count descriptors covering day, week and month, each with a
     * TrustedDevices twin. There is no yearly count and no Pinless count.
     */
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_TRANSFERS_PER_DAY = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxTransfersPerDay", Integer.class, PaymentTransferTypeDTO::getMaxTransfersPerDay, PaymentTransferTypeDTO::setMaxTransfersPerDay);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_TRANSFERS_PER_DAY_TRUSTED_DEVICES = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxTransfersPerDayTrustedDevices", Integer.class, PaymentTransferTypeDTO::getMaxTransfersPerDayTrustedDevices, PaymentTransferTypeDTO::setMaxTransfersPerDayTrustedDevices);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_TRANSFERS_PER_MONTH = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxTransfersPerMonth", Integer.class, PaymentTransferTypeDTO::getMaxTransfersPerMonth, PaymentTransferTypeDTO::setMaxTransfersPerMonth);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_TRANSFERS_PER_MONTH_TRUSTED_DEVICES = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxTransfersPerMonthTrustedDevices", Integer.class, PaymentTransferTypeDTO::getMaxTransfersPerMonthTrustedDevices, PaymentTransferTypeDTO::setMaxTransfersPerMonthTrustedDevices);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_TRANSFERS_PER_WEEK = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxTransfersPerWeek", Integer.class, PaymentTransferTypeDTO::getMaxTransfersPerWeek, PaymentTransferTypeDTO::setMaxTransfersPerWeek);
    public static final BasicProperty<Integer, PaymentTransferTypeDTO> MAX_TRANSFERS_PER_WEEK_TRUSTED_DEVICES = new BasicProperty<>(PaymentTransferTypeDTO.class, "maxTransfersPerWeekTrustedDevices", Integer.class, PaymentTransferTypeDTO::getMaxTransfersPerWeekTrustedDevices, PaymentTransferTypeDTO::setMaxTransfersPerWeekTrustedDevices);
    /**
     * minAmount and maxAmount are set independently, so a minimum above the maximum is accepted by
     * this class.
     */
    public static final BasicProperty<BigDecimal, PaymentTransferTypeDTO> MIN_AMOUNT = new BasicProperty<>(PaymentTransferTypeDTO.class, "minAmount", BigDecimal.class, PaymentTransferTypeDTO::getMinAmount, PaymentTransferTypeDTO::setMinAmount);
    public static final BasicProperty<TimeIntervalDTO, PaymentTransferTypeDTO> MIN_TIME_BETWEEN_TRANSFERS = new BasicProperty<>(PaymentTransferTypeDTO.class, "minTimeBetweenTransfers", TimeIntervalDTO.class, PaymentTransferTypeDTO::getMinTimeBetweenTransfers, PaymentTransferTypeDTO::setMinTimeBetweenTransfers);
    /**
     * Carries a Set of PrincipalTypeVO, so the element type is passed as the third argument.
     */
    public static final SetProperty<PrincipalTypeVO, PaymentTransferTypeDTO> PRINCIPAL_TYPES = new SetProperty<>(PaymentTransferTypeDTO.class, "principalTypes", PrincipalTypeVO.class, PaymentTransferTypeDTO::getPrincipalTypes, PaymentTransferTypeDTO::setPrincipalTypes);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> PRIORITY = new BasicProperty<>(PaymentTransferTypeDTO.class, "priority", Boolean.class, PaymentTransferTypeDTO::isPriority, PaymentTransferTypeDTO::setPriority);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> REQUIRES_AUTHORIZATION = new BasicProperty<>(PaymentTransferTypeDTO.class, "requiresAuthorization", Boolean.class, PaymentTransferTypeDTO::isRequiresAuthorization, PaymentTransferTypeDTO::setRequiresAuthorization);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> REQUIRES_FEEDBACK = new BasicProperty<>(PaymentTransferTypeDTO.class, "requiresFeedback", Boolean.class, PaymentTransferTypeDTO::isRequiresFeedback, PaymentTransferTypeDTO::setRequiresFeedback);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS = new BasicProperty<>(PaymentTransferTypeDTO.class, "reserveTotalAmountOnScheduledPayments", Boolean.class, PaymentTransferTypeDTO::isReserveTotalAmountOnScheduledPayments, PaymentTransferTypeDTO::setReserveTotalAmountOnScheduledPayments);
    /**
     * restrictTo, restrictToGroups and restrictToUsers are separate fields. Setting the enum
     * neither clears nor fills either set.
     */
    public static final BasicProperty<PaymentTransferTypeRestrictTo, PaymentTransferTypeDTO> RESTRICT_TO = new BasicProperty<>(PaymentTransferTypeDTO.class, "restrictTo", PaymentTransferTypeRestrictTo.class, PaymentTransferTypeDTO::getRestrictTo, PaymentTransferTypeDTO::setRestrictTo);
    public static final SetProperty<GroupVO, PaymentTransferTypeDTO> RESTRICT_TO_GROUPS = new SetProperty<>(PaymentTransferTypeDTO.class, "restrictToGroups", GroupVO.class, PaymentTransferTypeDTO::getRestrictToGroups, PaymentTransferTypeDTO::setRestrictToGroups);
    /**
     * A class literal cannot carry type arguments, so HashSet.class has the raw type
     * Class<HashSet>, and that type cannot be cast directly to Class<HashSet<Object>>. The double
     * cast goes through Class<?> instead. That step is unchecked, which this annotation silences.
     * Unlike the other sets, this one uses BasicProperty, so the value class is the whole HashSet
     * and no element type is recorded.
     */
    @SuppressWarnings("unchecked")
    public static final BasicProperty<HashSet<Object>, PaymentTransferTypeDTO> RESTRICT_TO_USERS = new BasicProperty<>(PaymentTransferTypeDTO.class, "restrictToUsers", (Class<HashSet<Object>>) (Class<?>) HashSet.class, PaymentTransferTypeDTO::getRestrictToUsers, PaymentTransferTypeDTO::setRestrictToUsers);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> SHOW_RECURRING_PAYMENTS_TO_RECEIVER = new BasicProperty<>(PaymentTransferTypeDTO.class, "showRecurringPaymentsToReceiver", Boolean.class, PaymentTransferTypeDTO::isShowRecurringPaymentsToReceiver, PaymentTransferTypeDTO::setShowRecurringPaymentsToReceiver);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER = new BasicProperty<>(PaymentTransferTypeDTO.class, "showScheduledPaymentsToReceiver", Boolean.class, PaymentTransferTypeDTO::isShowScheduledPaymentsToReceiver, PaymentTransferTypeDTO::setShowScheduledPaymentsToReceiver);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> SKIP_CONFIRMATION = new BasicProperty<>(PaymentTransferTypeDTO.class, "skipConfirmation", Boolean.class, PaymentTransferTypeDTO::isSkipConfirmation, PaymentTransferTypeDTO::setSkipConfirmation);
    public static final BasicProperty<Boolean, PaymentTransferTypeDTO> USE_FIXED_AMOUNT = new BasicProperty<>(PaymentTransferTypeDTO.class, "useFixedAmount", Boolean.class, PaymentTransferTypeDTO::isUseFixedAmount, PaymentTransferTypeDTO::setUseFixedAmount);

    private boolean allowFromCustomName;
    private boolean allowToCustomName;
    private boolean allowsRecurringPayments;
    private boolean allowsScheduledPayments;
    private TimeIntervalDTO authorizationExpirationPeriod;
    private Set<ChannelVO> channels;
    private String confirmationMessage;
    private String defaultFeedbackComments;
    private ReferenceLevel defaultFeedbackLevel;
    private TimeIntervalDTO defaultPaymentRequestExpirationPeriod;
    private boolean enabled;
    private DateTime feedbackEnabledSince;
    /**
     * A boxed Integer, so null differs from 0. Unboxing a null value into an int, for example int
     * d = getFeedbackExpirationDays(), throws NullPointerException.
     */
    private Integer feedbackExpirationDays;
    private Integer feedbackExpirationReminderDays;
    private Integer feedbackReminderDays;
    private Integer feedbackReplyExpirationDays;
    private TransactionFeedbackSetting feedbackSetting;
    /**
     * BigDecimal keeps its scale. 10 and 10.00 differ under equals but are equal under compareTo,
     * so amounts read from these fields should be compared with compareTo.
     */
    private BigDecimal fixedAmount;
    private boolean hidePaymentRequestExpirationDate;
    private Integer maturityHistorySize;
    private MaturityPolicy maturityPolicy;
    private BigDecimal maxAmount;
    private BigDecimal maxAmountPerDay;
    private BigDecimal maxAmountPerDayPinless;
    private BigDecimal maxAmountPerDayPinlessTrustedDevices;
    private BigDecimal maxAmountPerDayTrustedDevices;
    private BigDecimal maxAmountPerMonth;
    private BigDecimal maxAmountPerMonthTrustedDevices;
    private BigDecimal maxAmountPerWeek;
    private BigDecimal maxAmountPerWeekTrustedDevices;
    private BigDecimal maxAmountPerYear;
    private BigDecimal maxAmountPerYearTrustedDevices;
    private BigDecimal maxAmountPinless;
    private BigDecimal maxAmountPinlessTrustedDevices;
    private BigDecimal maxAmountTrustedDevices;
    private TimeIntervalDTO maxChargebackTime;
    private Integer maxDaysToChangeFeedback;
    private Integer maxInstallments;
    private Integer maxTransfersPerDay;
    private Integer maxTransfersPerDayTrustedDevices;
    private Integer maxTransfersPerMonth;
    private Integer maxTransfersPerMonthTrustedDevices;
    private Integer maxTransfersPerWeek;
    private Integer maxTransfersPerWeekTrustedDevices;
    private BigDecimal minAmount;
    private TimeIntervalDTO minTimeBetweenTransfers;
    /**
     * Null until setPrincipalTypes runs. Once set, it is the caller's own Set object.
     */
    private Set<PrincipalTypeVO> principalTypes;
    private boolean priority;
    private boolean requiresAuthorization;
    private boolean requiresFeedback;
    private boolean reserveTotalAmountOnScheduledPayments;
    private PaymentTransferTypeRestrictTo restrictTo;
    private Set<GroupVO> restrictToGroups;
    /**
     * Declared as the concrete HashSet with Object elements. Any kind of object can be added, so
     * readers must check element types themselves, and a Set of another implementation cannot be
     * passed to the setter.
     */
    private HashSet<Object> restrictToUsers;
    private boolean showRecurringPaymentsToReceiver;
    private boolean showScheduledPaymentsToReceiver;
    private boolean skipConfirmation;
    private boolean useFixedAmount;

    public TimeIntervalDTO getAuthorizationExpirationPeriod() {
        return authorizationExpirationPeriod;
    }

    /**
     * Returns the stored set itself, so adding to the result changes this DTO. Pass a copy to
     * setChannels when the caller's set must stay separate.
     */
    public Set<ChannelVO> getChannels() {
        return channels;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    public String getDefaultFeedbackComments() {
        return defaultFeedbackComments;
    }

    public ReferenceLevel getDefaultFeedbackLevel() {
        return defaultFeedbackLevel;
    }

    public TimeIntervalDTO getDefaultPaymentRequestExpirationPeriod() {
        return defaultPaymentRequestExpirationPeriod;
    }

    public DateTime getFeedbackEnabledSince() {
        return feedbackEnabledSince;
    }

    public Integer getFeedbackExpirationDays() {
        return feedbackExpirationDays;
    }

    public Integer getFeedbackExpirationReminderDays() {
        return feedbackExpirationReminderDays;
    }

    public Integer getFeedbackReminderDays() {
        return feedbackReminderDays;
    }

    public Integer getFeedbackReplyExpirationDays() {
        return feedbackReplyExpirationDays;
    }

    public TransactionFeedbackSetting getFeedbackSetting() {
        return feedbackSetting;
    }

    public BigDecimal getFixedAmount() {
        return fixedAmount;
    }

    /**
     * May return null. Callers that need an int must check for null before unboxing.
     */
    public Integer getMaturityHistorySize() {
        return maturityHistorySize;
    }

    public MaturityPolicy getMaturityPolicy() {
        return maturityPolicy;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public BigDecimal getMaxAmountPerDay() {
        return maxAmountPerDay;
    }

    public BigDecimal getMaxAmountPerDayPinless() {
        return maxAmountPerDayPinless;
    }

    public BigDecimal getMaxAmountPerDayPinlessTrustedDevices() {
        return maxAmountPerDayPinlessTrustedDevices;
    }

    public BigDecimal getMaxAmountPerDayTrustedDevices() {
        return maxAmountPerDayTrustedDevices;
    }

    public BigDecimal getMaxAmountPerMonth() {
        return maxAmountPerMonth;
    }

    public BigDecimal getMaxAmountPerMonthTrustedDevices() {
        return maxAmountPerMonthTrustedDevices;
    }

    public BigDecimal getMaxAmountPerWeek() {
        return maxAmountPerWeek;
    }

    public BigDecimal getMaxAmountPerWeekTrustedDevices() {
        return maxAmountPerWeekTrustedDevices;
    }

    public BigDecimal getMaxAmountPerYear() {
        return maxAmountPerYear;
    }

    public BigDecimal getMaxAmountPerYearTrustedDevices() {
        return maxAmountPerYearTrustedDevices;
    }

    public BigDecimal getMaxAmountPinless() {
        return maxAmountPinless;
    }

    public BigDecimal getMaxAmountPinlessTrustedDevices() {
        return maxAmountPinlessTrustedDevices;
    }

    public BigDecimal getMaxAmountTrustedDevices() {
        return maxAmountTrustedDevices;
    }

    public TimeIntervalDTO getMaxChargebackTime() {
        return maxChargebackTime;
    }

    public Integer getMaxDaysToChangeFeedback() {
        return maxDaysToChangeFeedback;
    }

    public Integer getMaxInstallments() {
        return maxInstallments;
    }

    public Integer getMaxTransfersPerDay() {
        return maxTransfersPerDay;
    }

    public Integer getMaxTransfersPerDayTrustedDevices() {
        return maxTransfersPerDayTrustedDevices;
    }

    public Integer getMaxTransfersPerMonth() {
        return maxTransfersPerMonth;
    }

    public Integer getMaxTransfersPerMonthTrustedDevices() {
        return maxTransfersPerMonthTrustedDevices;
    }

    public Integer getMaxTransfersPerWeek() {
        return maxTransfersPerWeek;
    }

    public Integer getMaxTransfersPerWeekTrustedDevices() {
        return maxTransfersPerWeekTrustedDevices;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public TimeIntervalDTO getMinTimeBetweenTransfers() {
        return minTimeBetweenTransfers;
    }

    /**
     * Returns the live set, or null if it was never set.
     */
    public Set<PrincipalTypeVO> getPrincipalTypes() {
        return principalTypes;
    }

    public PaymentTransferTypeRestrictTo getRestrictTo() {
        return restrictTo;
    }

    public Set<GroupVO> getRestrictToGroups() {
        return restrictToGroups;
    }

    /**
     * Returns the HashSet itself, or null when it was never set, so check for null before
     * iterating.
     */
    public HashSet<Object> getRestrictToUsers() {
        return restrictToUsers;
    }

    /**
     * The descriptors refer to these accessors by method reference, so renaming one fails
     * compilation until its descriptor is updated. The name strings inside the descriptors are not
     * checked by the compiler and must be updated by hand.
     */
    public boolean isAllowFromCustomName() {
        return allowFromCustomName;
    }

    public boolean isAllowToCustomName() {
        return allowToCustomName;
    }

    public boolean isAllowsRecurringPayments() {
        return allowsRecurringPayments;
    }

    public boolean isAllowsScheduledPayments() {
        return allowsScheduledPayments;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHidePaymentRequestExpirationDate() {
        return hidePaymentRequestExpirationDate;
    }

    public boolean isPriority() {
        return priority;
    }

    public boolean isRequiresAuthorization() {
        return requiresAuthorization;
    }

    public boolean isRequiresFeedback() {
        return requiresFeedback;
    }

    public boolean isReserveTotalAmountOnScheduledPayments() {
        return reserveTotalAmountOnScheduledPayments;
    }

    public boolean isShowRecurringPaymentsToReceiver() {
        return showRecurringPaymentsToReceiver;
    }

    public boolean isShowScheduledPaymentsToReceiver() {
        return showScheduledPaymentsToReceiver;
    }

    public boolean isSkipConfirmation() {
        return skipConfirmation;
    }

    public boolean isUseFixedAmount() {
        return useFixedAmount;
    }

    /**
     * The parameter is a primitive boolean. Calls through the Boolean-typed descriptor unbox
     * before this setter runs.
     */
    public void setAllowFromCustomName(final boolean allowFromCustomName) {
        this.allowFromCustomName = allowFromCustomName;
    }

    public void setAllowToCustomName(final boolean allowToCustomName) {
        this.allowToCustomName = allowToCustomName;
    }

    public void setAllowsRecurringPayments(final boolean allowsRecurringPayments) {
        this.allowsRecurringPayments = allowsRecurringPayments;
    }

    public void setAllowsScheduledPayments(final boolean allowsScheduledPayments) {
        this.allowsScheduledPayments = allowsScheduledPayments;
    }

    public void setAuthorizationExpirationPeriod(final TimeIntervalDTO authorizationExpirationPeriod) {
        this.authorizationExpirationPeriod = authorizationExpirationPeriod;
    }

    public void setChannels(final Set<ChannelVO> channels) {
        this.channels = channels;
    }

    public void setConfirmationMessage(final String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    public void setDefaultFeedbackComments(final String defaultFeedbackComments) {
        this.defaultFeedbackComments = defaultFeedbackComments;
    }

    public void setDefaultFeedbackLevel(final ReferenceLevel defaultFeedbackLevel) {
        this.defaultFeedbackLevel = defaultFeedbackLevel;
    }

    public void setDefaultPaymentRequestExpirationPeriod(final TimeIntervalDTO defaultPaymentRequestExpirationPeriod) {
        this.defaultPaymentRequestExpirationPeriod = defaultPaymentRequestExpirationPeriod;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setFeedbackEnabledSince(final DateTime feedbackEnabledSince) {
        this.feedbackEnabledSince = feedbackEnabledSince;
    }

    public void setFeedbackExpirationDays(final Integer feedbackExpirationDays) {
        this.feedbackExpirationDays = feedbackExpirationDays;
    }

    public void setFeedbackExpirationReminderDays(final Integer feedbackExpirationReminderDays) {
        this.feedbackExpirationReminderDays = feedbackExpirationReminderDays;
    }

    public void setFeedbackReminderDays(final Integer feedbackReminderDays) {
        this.feedbackReminderDays = feedbackReminderDays;
    }

    public void setFeedbackReplyExpirationDays(final Integer feedbackReplyExpirationDays) {
        this.feedbackReplyExpirationDays = feedbackReplyExpirationDays;
    }

    public void setFeedbackSetting(final TransactionFeedbackSetting feedbackSetting) {
        this.feedbackSetting = feedbackSetting;
    }

    /**
     * Stores the BigDecimal with its scale unchanged, so a later equals test distinguishes 5 from
     * 5.00.
     */
    public void setFixedAmount(final BigDecimal fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    public void setHidePaymentRequestExpirationDate(final boolean hidePaymentRequestExpirationDate) {
        this.hidePaymentRequestExpirationDate = hidePaymentRequestExpirationDate;
    }

    /**
     * Accepts null, zero and negative values alike. Nothing here ties the value to the maturity
     * policy.
     */
    public void setMaturityHistorySize(final Integer maturityHistorySize) {
        this.maturityHistorySize = maturityHistorySize;
    }

    /**
     * Leaves maturityHistorySize untouched whichever of ALWAYS, HISTORY or ZERO is passed.
     */
    public void setMaturityPolicy(final MaturityPolicy maturityPolicy) {
        this.maturityPolicy = maturityPolicy;
    }

    /**
     * Stores the limit as given. minAmount and the period limits keep their own values.
     */
    public void setMaxAmount(final BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMaxAmountPerDay(final BigDecimal maxAmountPerDay) {
        this.maxAmountPerDay = maxAmountPerDay;
    }

    public void setMaxAmountPerDayPinless(final BigDecimal maxAmountPerDayPinless) {
        this.maxAmountPerDayPinless = maxAmountPerDayPinless;
    }

    public void setMaxAmountPerDayPinlessTrustedDevices(final BigDecimal maxAmountPerDayPinlessTrustedDevices) {
        this.maxAmountPerDayPinlessTrustedDevices = maxAmountPerDayPinlessTrustedDevices;
    }

    public void setMaxAmountPerDayTrustedDevices(final BigDecimal maxAmountPerDayTrustedDevices) {
        this.maxAmountPerDayTrustedDevices = maxAmountPerDayTrustedDevices;
    }

    public void setMaxAmountPerMonth(final BigDecimal maxAmountPerMonth) {
        this.maxAmountPerMonth = maxAmountPerMonth;
    }

    public void setMaxAmountPerMonthTrustedDevices(final BigDecimal maxAmountPerMonthTrustedDevices) {
        this.maxAmountPerMonthTrustedDevices = maxAmountPerMonthTrustedDevices;
    }

    public void setMaxAmountPerWeek(final BigDecimal maxAmountPerWeek) {
        this.maxAmountPerWeek = maxAmountPerWeek;
    }

    public void setMaxAmountPerWeekTrustedDevices(final BigDecimal maxAmountPerWeekTrustedDevices) {
        this.maxAmountPerWeekTrustedDevices = maxAmountPerWeekTrustedDevices;
    }

    public void setMaxAmountPerYear(final BigDecimal maxAmountPerYear) {
        this.maxAmountPerYear = maxAmountPerYear;
    }

    public void setMaxAmountPerYearTrustedDevices(final BigDecimal maxAmountPerYearTrustedDevices) {
        this.maxAmountPerYearTrustedDevices = maxAmountPerYearTrustedDevices;
    }

    public void setMaxAmountPinless(final BigDecimal maxAmountPinless) {
        this.maxAmountPinless = maxAmountPinless;
    }

    public void setMaxAmountPinlessTrustedDevices(final BigDecimal maxAmountPinlessTrustedDevices) {
        this.maxAmountPinlessTrustedDevices = maxAmountPinlessTrustedDevices;
    }

    public void setMaxAmountTrustedDevices(final BigDecimal maxAmountTrustedDevices) {
        this.maxAmountTrustedDevices = maxAmountTrustedDevices;
    }

    public void setMaxChargebackTime(final TimeIntervalDTO maxChargebackTime) {
        this.maxChargebackTime = maxChargebackTime;
    }

    public void setMaxDaysToChangeFeedback(final Integer maxDaysToChangeFeedback) {
        this.maxDaysToChangeFeedback = maxDaysToChangeFeedback;
    }

    public void setMaxInstallments(final Integer maxInstallments) {
        this.maxInstallments = maxInstallments;
    }

    /**
     * Accepts any Integer, null included. Nothing compares the value with the weekly or monthly
     * counts.
     */
    public void setMaxTransfersPerDay(final Integer maxTransfersPerDay) {
        this.maxTransfersPerDay = maxTransfersPerDay;
    }

    public void setMaxTransfersPerDayTrustedDevices(final Integer maxTransfersPerDayTrustedDevices) {
        this.maxTransfersPerDayTrustedDevices = maxTransfersPerDayTrustedDevices;
    }

    public void setMaxTransfersPerMonth(final Integer maxTransfersPerMonth) {
        this.maxTransfersPerMonth = maxTransfersPerMonth;
    }

    public void setMaxTransfersPerMonthTrustedDevices(final Integer maxTransfersPerMonthTrustedDevices) {
        this.maxTransfersPerMonthTrustedDevices = maxTransfersPerMonthTrustedDevices;
    }

    public void setMaxTransfersPerWeek(final Integer maxTransfersPerWeek) {
        this.maxTransfersPerWeek = maxTransfersPerWeek;
    }

    public void setMaxTransfersPerWeekTrustedDevices(final Integer maxTransfersPerWeekTrustedDevices) {
        this.maxTransfersPerWeekTrustedDevices = maxTransfersPerWeekTrustedDevices;
    }

    public void setMinAmount(final BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public void setMinTimeBetweenTransfers(final TimeIntervalDTO minTimeBetweenTransfers) {
        this.minTimeBetweenTransfers = minTimeBetweenTransfers;
    }

    /**
     * Keeps the caller's Set, so later changes to it are seen through getPrincipalTypes.
     */
    public void setPrincipalTypes(final Set<PrincipalTypeVO> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public void setPriority(final boolean priority) {
        this.priority = priority;
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

    public void setRequiresFeedback(final boolean requiresFeedback) {
        this.requiresFeedback = requiresFeedback;
    }

    public void setReserveTotalAmountOnScheduledPayments(final boolean reserveTotalAmountOnScheduledPayments) {
        this.reserveTotalAmountOnScheduledPayments = reserveTotalAmountOnScheduledPayments;
    }

    /**
     * Changes only restrictTo. The group and user sets keep whatever they held.
     */
    public void setRestrictTo(final PaymentTransferTypeRestrictTo restrictTo) {
        this.restrictTo = restrictTo;
    }

    public void setRestrictToGroups(final Set<GroupVO> restrictToGroups) {
        this.restrictToGroups = restrictToGroups;
    }

    /**
     * Only a HashSet fits this parameter, because the field is declared with the concrete class.
     */
    public void setRestrictToUsers(final HashSet<Object> restrictToUsers) {
        this.restrictToUsers = restrictToUsers;
    }

    public void setShowRecurringPaymentsToReceiver(final boolean showRecurringPaymentsToReceiver) {
        this.showRecurringPaymentsToReceiver = showRecurringPaymentsToReceiver;
    }

    public void setShowScheduledPaymentsToReceiver(final boolean showScheduledPaymentsToReceiver) {
        this.showScheduledPaymentsToReceiver = showScheduledPaymentsToReceiver;
    }

    public void setSkipConfirmation(final boolean skipConfirmation) {
        this.skipConfirmation = skipConfirmation;
    }

    /**
     * Does not touch fixedAmount, so clearing the flag leaves the last amount stored.
     */
    public void setUseFixedAmount(final boolean useFixedAmount) {
        this.useFixedAmount = useFixedAmount;
    }
}
