/*
 * Configures one kind of payment: a TransferType row stored under the PAYMENT discriminator value
 * that always reports the PAYMENT nature. Its state is a flat set of persisted settings:
 * availability and priority flags; channel, principal-type, custom-field and user or group
 * restrictions held in join tables; per-payment and per-period amount and count limits in plain,
 * pinless and trusted-device variants; scheduling and recurrence switches; authorization levels;
 * and maturity and feedback options. Three further collections are filled from product entities
 * that list this type. Several time limits are embedded TimeInterval values, each mapped onto its
 * own pair of columns. Besides getNature, which returns a constant, every method only reads or
 * replaces a field, and none checks one setting against another.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.TransactionFeedbackSetting;

/**
 * A type of payments which users or administrators perform
 */
@Entity
@DiscriminatorValue("PAYMENT")
public class PaymentTransferType extends TransferType {

    private static final long serialVersionUID = -3416385244587150287L;

    /**
     * Starts true, so a newly built type is enabled until setEnabled(false) is called.
     */
    @Column(name = "enabled")
    private boolean enabled = true;

    /**
     * Priority types are used first when a payment between given owners is performed
     */
    @Column(name = "priority")
    private boolean priority;

    /**
     * Owning side of a join table in which transfer_type_id holds this type's id and channel_id
     * the channel's, so the join rows follow this set's contents when the entity is flushed.
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_channels", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "channel_id"))
    private Set<Channel> channels;

    /**
     * The principal types with which the payer may be identified in POS payments
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_principal_types", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> principalTypes;

    /**
     * Owned through its own join table like channels and principal types, each keyed to this type
     * by a transfer_type_id column.
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_custom_fields", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "custom_field_id"))
    private Set<TransactionCustomField> customFields;

    /**
     * Starts at NONE and is stored by constant name, so renaming a PaymentTransferTypeRestrictTo
     * constant would leave stored rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "restrict_to")
    private PaymentTransferTypeRestrictTo restrictTo = PaymentTransferTypeRestrictTo.NONE;

    /**
     * Groups and users sit in separate join tables, and nothing in this class ties their contents
     * to the restrictTo value.
     */
    @ManyToMany
    @JoinTable(name = "transfer_types_restrict_to_groups", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<Group> restrictToGroups;

    @ManyToMany
    @JoinTable(name = "transfer_types_restrict_to_users", joinColumns = @JoinColumn(name = "transfer_type_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
    private Set<User> restrictToUsers;

    /**
     * Primitive flags such as this one start false, so each is off on a new instance until its
     * setter is called.
     */
    @Column(name = "skip_confirmation")
    private boolean skipConfirmation;

    /**
     * Mapped as a large object, so the text is not bound by an ordinary string column length.
     */
    @Lob
    @Column(name = "confirmation_message")
    private String confirmationMessage;

    @Column(name = "allow_from_custom_name")
    private boolean allowFromCustomName;

    @Column(name = "allow_to_custom_name")
    private boolean allowToCustomName;

    /**
     * The flag and fixedAmount are separate columns, and setting one leaves the other as it was.
     */
    @Column(name = "use_fixed_amount")
    private boolean useFixedAmount;

    /**
     * All money columns here share precision 21 and scale 6, so the widest value has 15 digits
     * before the point and 6 after, for example 123456789012345.123456. None has a not-null
     * constraint, so each may be stored empty.
     */
    @Column(name = "fixed_amount", precision = 21, scale = 6)
    private BigDecimal fixedAmount;

    /**
     * Nothing in this class checks that minAmount stays below maxAmount.
     */
    @Column(name = "min_amount", precision = 21, scale = 6)
    private BigDecimal minAmount;

    @Column(name = "max_amount", precision = 21, scale = 6)
    private BigDecimal maxAmount;
    /**
     * The per-period limits follow for day, week, month and year, each a nullable BigDecimal with
     * the same precision and scale.
     */
    @Column(name = "max_amount_per_day", precision = 21, scale = 6)
    private BigDecimal maxAmountPerDay;
    @Column(name = "max_amount_per_week", precision = 21, scale = 6)
    private BigDecimal maxAmountPerWeek;
    @Column(name = "max_amount_per_month", precision = 21, scale = 6)
    private BigDecimal maxAmountPerMonth;
    @Column(name = "max_amount_per_year", precision = 21, scale = 6)
    private BigDecimal maxAmountPerYear;
    /**
     * The pinless group repeats only the per-payment and per-day limits, with no week, month or
     * year variants.
     */
    @Column(name = "max_amount_pinless", precision = 21, scale = 6)
    private BigDecimal maxAmountPinless;
    @Column(name = "max_amount_per_day_pinless", precision = 21, scale = 6)
    private BigDecimal maxAmountPerDayPinless;
    /**
     * The trusted-device group has seven columns: per payment, day, week, month and year, then
     * pinless per payment and pinless per day.
     */
    @Column(name = "max_amount_trusted_devices", precision = 21, scale = 6)
    private BigDecimal maxAmountTrustedDevices;
    @Column(name = "max_amount_per_day_trusted_devices", precision = 21, scale = 6)
    private BigDecimal maxAmountPerDayTrustedDevices;
    @Column(name = "max_amount_per_week_trusted_devices", precision = 21, scale = 6)
    private BigDecimal maxAmountPerWeekTrustedDevices;
    @Column(name = "max_amount_per_month_trusted_devices", precision = 21, scale = 6)
    private BigDecimal maxAmountPerMonthTrustedDevices;
    @Column(name = "max_amount_per_year_trusted_devices", precision = 21, scale = 6)
    private BigDecimal maxAmountPerYearTrustedDevices;
    @Column(name = "max_amount_pinless_trusted_devices", precision = 21, scale = 6)
    private BigDecimal maxAmountPinlessTrustedDevices;
    @Column(name = "max_amount_per_day_pinless_trusted_devices", precision = 21, scale = 6)
    private BigDecimal maxAmountPerDayPinlessTrustedDevices;

    /**
     * Count limits are Integer rather than int, so an unset limit is null and stays distinct from
     * a limit of zero.
     */
    @Column(name = "max_transfers_per_day")
    private Integer maxTransfersPerDay;
    @Column(name = "max_transfers_per_week")
    private Integer maxTransfersPerWeek;
    @Column(name = "max_transfers_per_month")
    private Integer maxTransfersPerMonth;
    /**
     * Both count groups cover only day, week and month, with no yearly count column.
     */
    @Column(name = "max_transfers_per_day_trusted_devices")
    private Integer maxTransfersPerDayTrustedDevices;
    @Column(name = "max_transfers_per_week_trusted_devices")
    private Integer maxTransfersPerWeekTrustedDevices;
    @Column(name = "max_transfers_per_month_trusted_devices")
    private Integer maxTransfersPerMonthTrustedDevices;

    @Embedded
    @AttributeOverrides({
            // The interval's amount and field attributes are redirected to prefixed columns.
            // Without these overrides every embedded TimeInterval in this entity would map to the
            // same amount and field columns, and the mapping would clash.
            @AttributeOverride(name = "amount", column = @Column(name = "min_time_between_transfers_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "min_time_between_transfers_field")) })
    private TimeInterval minTimeBetweenTransfers;

    /**
     * How long after a payment it may be charged back
     */
    @Embedded
    @AttributeOverrides({
            // This interval gets its own max_chargeback_time pair of columns, so it never shares
            // storage with the other intervals.
            @AttributeOverride(name = "amount", column = @Column(name = "max_chargeback_time_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "max_chargeback_time_field")) })
    private TimeInterval maxChargebackTime;

    @Column(name = "allows_scheduled_payments")
    private boolean allowsScheduledPayments;

    /**
     * Nullable Integer, so null is kept apart from any count, and no check here ties it to
     * allowsScheduledPayments.
     */
    @Column(name = "max_installments")
    private Integer maxInstallments;

    @Column(name = "reserve_total_amount_on_scheduled_payments")
    private boolean reserveTotalAmountOnScheduledPayments;

    @Column(name = "show_scheduled_payments_to_receiver")
    private boolean showScheduledPaymentsToReceiver;

    /**
     * The recurring-payment flag and its receiver-visibility flag are independent primitives, both
     * false unless set.
     */
    @Column(name = "allows_recurring_payments")
    private boolean allowsRecurringPayments;

    @Column(name = "show_recurring_payments_to_receiver")
    private boolean showRecurringPaymentsToReceiver;

    /**
     * The days after which a payment request of this type expires by default
     */
    @Embedded
    @AttributeOverrides({
            // Like the other intervals, it is stored as an amount and a field in its own prefixed
            // pair of columns.
            @AttributeOverride(name = "amount", column = @Column(name = "default_payment_request_expiration_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "default_payment_request_expiration_field")) })
    private TimeInterval defaultPaymentRequestExpirationPeriod;

    @Column(name = "hide_payment_request_expiration_date")
    private boolean hidePaymentRequestExpirationDate;

    /**
     * The authorizationLevels list is kept whatever this flag holds.
     */
    @Column(name = "requires_authorization")
    private boolean requiresAuthorization;

    /**
     * Inverse side, mapped by the transferType field of AuthorizationLevel, so that field decides
     * which levels belong here. When loaded, the list is sorted ascending by level.
     */
    @OneToMany(mappedBy = "transferType")
    @OrderBy("level")
    private List<AuthorizationLevel> authorizationLevels;

    /**
     * This set and the next two are inverse sides of many-to-many links owned by the product
     * entities named in mappedBy, so adding or removing elements here alone changes no join row.
     */
    @ManyToMany(mappedBy = "myExternalPaymentTypes")
    private Set<MemberProduct> myExternalPaymentTypesOnProducts;

    @ManyToMany(mappedBy = "externalPaymentsAsUser")
    private Set<UserManagementProduct> externalPaymentsAsUserOnProducts;

    @ManyToMany(mappedBy = "systemToUserExternalPayments")
    private Set<AdminProduct> systemToUserExternalPaymentOnProducts;

    /**
     * The period after which a payment pending authorization expires
     */
    @Embedded
    @AttributeOverrides({
            // The authorization expiry has its own authorization_expiration pair of columns.
            @AttributeOverride(name = "amount", column = @Column(name = "authorization_expiration_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "authorization_expiration_field")) })
    private TimeInterval authorizationExpirationPeriod;

    /**
     * Stored by constant name, like the other enums in this class.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "maturity_policy")
    private MaturityPolicy maturityPolicy;

    /**
     * Nullable Integer kept apart from maturityPolicy, and nothing here checks that both are set
     * together.
     */
    @Column(name = "maturity_history_size")
    private Integer maturityHistorySize;

    @Column(name = "requires_feedback")
    private boolean requiresFeedback;

    @Enumerated(EnumType.STRING)
    @Column(name = "feedback_setting")
    private TransactionFeedbackSetting feedbackSetting;

    /**
     * Stored as a full timestamp, so both the date and the time of day are kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "feedback_enabled_since")
    private Date feedbackEnabledSince;

    /**
     * The feedback day counts are all nullable Integers, so null stays distinct from zero days.
     */
    @Column(name = "feedback_expiration_days")
    private Integer feedbackExpirationDays;

    @Column(name = "feedback_reminder_days")
    private Integer feedbackReminderDays;

    @Column(name = "feedback_expiration_reminder_days")
    private Integer feedbackExpirationReminderDays;

    @Column(name = "feedback_reply_expiration_days")
    private Integer feedbackReplyExpirationDays;

    @Column(name = "max_days_to_change_feedback")
    private Integer maxDaysToChangeFeedback;

    @Enumerated(EnumType.STRING)
    @Column(name = "default_feedback_level")
    private ReferenceLevel defaultFeedbackLevel;

    /**
     * Large-object text, like confirmationMessage.
     */
    @Lob
    @Column(name = "default_feedback_comments")
    private String defaultFeedbackComments;

    /**
     * The collection getters return the held collections themselves rather than copies, so changes
     * made through them alter this entity directly.
     */
    public Set<UserManagementProduct> getExternalPaymentsAsUserOnProducts() {
        return externalPaymentsAsUserOnProducts;
    }

    public Set<MemberProduct> getMyExternalPaymentTypesOnProducts() {
        return myExternalPaymentTypesOnProducts;
    }

    public Set<AdminProduct> getSystemToUserExternalPaymentOnProducts() {
        return systemToUserExternalPaymentOnProducts;
    }

    public TimeInterval getAuthorizationExpirationPeriod() {
        return authorizationExpirationPeriod;
    }

    /**
     * Comes back in ascending level order as loaded by the persistence provider.
     */
    public List<AuthorizationLevel> getAuthorizationLevels() {
        return authorizationLevels;
    }

    public Set<Channel> getChannels() {
        return channels;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    public Set<TransactionCustomField> getCustomFields() {
        return customFields;
    }

    public String getDefaultFeedbackComments() {
        return defaultFeedbackComments;
    }

    public ReferenceLevel getDefaultFeedbackLevel() {
        return defaultFeedbackLevel;
    }

    public TimeInterval getDefaultPaymentRequestExpirationPeriod() {
        return defaultPaymentRequestExpirationPeriod;
    }

    public Date getFeedbackEnabledSince() {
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

    /**
     * Returns the stored amount whatever useFixedAmount holds.
     */
    public BigDecimal getFixedAmount() {
        return fixedAmount;
    }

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

    public TimeInterval getMaxChargebackTime() {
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

    public TimeInterval getMinTimeBetweenTransfers() {
        return minTimeBetweenTransfers;
    }

    public Set<PrincipalType> getPrincipalTypes() {
        return principalTypes;
    }

    public PaymentTransferTypeRestrictTo getRestrictTo() {
        return restrictTo;
    }

    public Set<Group> getRestrictToGroups() {
        return restrictToGroups;
    }

    public Set<User> getRestrictToUsers() {
        return restrictToUsers;
    }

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

    /**
     * Overrides the parent accessor with this class's own enabled column, which starts true.
     */
    @Override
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

    public void setAuthorizationExpirationPeriod(final TimeInterval authorizationExpirationPeriod) {
        this.authorizationExpirationPeriod = authorizationExpirationPeriod;
    }

    /**
     * Replaces the inverse-side list, so each AuthorizationLevel's transferType must point here
     * for the link to be stored.
     */
    public void setAuthorizationLevels(final List<AuthorizationLevel> authorizationLevels) {
        this.authorizationLevels = authorizationLevels;
    }

    /**
     * Replaces the owned set, and the join table rows are brought in line with it on flush.
     */
    public void setChannels(final Set<Channel> channels) {
        this.channels = channels;
    }

    public void setConfirmationMessage(final String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    public void setCustomFields(final Set<TransactionCustomField> customFields) {
        this.customFields = customFields;
    }

    public void setDefaultFeedbackComments(final String defaultFeedbackComments) {
        this.defaultFeedbackComments = defaultFeedbackComments;
    }

    public void setDefaultFeedbackLevel(final ReferenceLevel defaultFeedbackLevel) {
        this.defaultFeedbackLevel = defaultFeedbackLevel;
    }

    public void setDefaultPaymentRequestExpirationPeriod(final TimeInterval defaultPaymentRequestExpirationPeriod) {
        this.defaultPaymentRequestExpirationPeriod = defaultPaymentRequestExpirationPeriod;
    }

    /**
     * Passing false clears the true value set at construction.
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setFeedbackEnabledSince(final Date feedbackEnabledSince) {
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
     * Leaves useFixedAmount untouched, since the two are set separately.
     */
    public void setFixedAmount(final BigDecimal fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    public void setHidePaymentRequestExpirationDate(final boolean hidePaymentRequestExpirationDate) {
        this.hidePaymentRequestExpirationDate = hidePaymentRequestExpirationDate;
    }

    public void setMaturityHistorySize(final Integer maturityHistorySize) {
        this.maturityHistorySize = maturityHistorySize;
    }

    public void setMaturityPolicy(final MaturityPolicy maturityPolicy) {
        this.maturityPolicy = maturityPolicy;
    }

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

    public void setMaxChargebackTime(final TimeInterval maxChargebackTime) {
        this.maxChargebackTime = maxChargebackTime;
    }

    public void setMaxDaysToChangeFeedback(final Integer maxDaysToChangeFeedback) {
        this.maxDaysToChangeFeedback = maxDaysToChangeFeedback;
    }

    /**
     * Accepts null, which leaves the column empty rather than storing zero.
     */
    public void setMaxInstallments(final Integer maxInstallments) {
        this.maxInstallments = maxInstallments;
    }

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

    public void setMinTimeBetweenTransfers(final TimeInterval minTimeBetweenTransfers) {
        this.minTimeBetweenTransfers = minTimeBetweenTransfers;
    }

    public void setPrincipalTypes(final Set<PrincipalType> principalTypes) {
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
     * A null passed here is stored as a null column and does not fall back to NONE, since the NONE
     * default applies only at construction.
     */
    public void setRestrictTo(final PaymentTransferTypeRestrictTo restrictTo) {
        this.restrictTo = restrictTo;
    }

    /**
     * Replaces the owned group set, so the restrict_to_groups join rows follow its new contents.
     */
    public void setRestrictToGroups(final Set<Group> restrictToGroups) {
        this.restrictToGroups = restrictToGroups;
    }

    public void setRestrictToUsers(final Set<User> restrictToUsers) {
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
     * Leaves fixedAmount untouched.
     */
    public void setUseFixedAmount(final boolean useFixedAmount) {
        this.useFixedAmount = useFixedAmount;
    }

    /**
     * Returns the same constant for every instance, whatever the fields hold.
     */
    @Override
    public TransferTypeNature getNature() {
        return TransferTypeNature.PAYMENT;
    }
}
