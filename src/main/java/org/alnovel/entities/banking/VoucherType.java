/*
 * Holds the settings of one voucher type in several groups. Buying covers who may buy, until when,
 * the min, max or fixed amounts, and an optional cap per period tracked by a running period and
 * sum. The other groups are caps on open amounts, expiration as a fixed date or an interval,
 * redeem rules (waiting time, week days, allowed groups or users) and where redeem payments go.
 * The currency and network are not stored here but read through the configuration, and are null
 * while none is set. Accessors only read and write fields; no setter checks one field against
 * another, such as a minimum against a maximum.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.CollectionTable;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.vouchertypes.VoucherExpirationType;
import org.alnovel.model.banking.vouchertypes.VoucherPaymentDestination;
import org.alnovel.model.banking.vouchertypes.VoucherRedeemRestrictTo;
import org.alnovel.utils.WeekDay;

/**
 * A type of vouchers: their title, how they are bought, when they expire and who may redeem them
 */
@Entity
@Table(name = "voucher_types")
public class VoucherType extends ConfigurationEntity implements HasCurrency {

    /**
     * Fixed serialization version; changing it makes instances serialized before the change
     * unreadable.
     */
    private static final long serialVersionUID = -3920349452125815614L;

    /**
     * Required in the database; getCurrency and getNetwork go through it.
     */
    @ManyToOne
    @JoinColumn(name = "configuration_id", nullable = false)
    private VoucherConfiguration configuration;

    /**
     * A primitive, so a new instance starts disabled until set.
     */
    @Column(name = "enabled")
    private boolean enabled;

    /**
     * Mapped with its own column, while VoucherTypeImage keeps a separate voucher_type_id back to
     * this type; the two links are independent, and nothing here keeps them in step.
     */
    @OneToOne
    @JoinColumn(name = "image_id")
    private VoucherTypeImage image;

    @Column(name = "voucher_title")
    private String voucherTitle;

    /**
     * Large text column with no length limit set by the mapping.
     */
    @Lob
    @Column(name = "voucher_description")
    private String voucherDescription;

    /**
     * A primitive, so a new instance starts with buying not allowed until set.
     */
    @Column(name = "allow_buying")
    private boolean allowBuying;

    /**
     * Stored in a join table of voucher type and group ids; a set, so a group appears at most
     * once.
     */
    @ManyToMany
    @JoinTable(name = "voucher_types_buy_allowed_groups", joinColumns = @JoinColumn(name = "voucher_type_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> buyAllowedGroups;

    /**
     * Stored with time of day, not only the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "buy_until_date")
    private Date buyUntilDate;

    /**
     * Precision 21 with scale 6 allows up to 15 integer digits and 6 decimals, for example
     * 123456789012345.123456.
     */
    @Column(name = "min_buy_amount", precision = 21, scale = 6)
    private BigDecimal minBuyAmount;

    /**
     * Same range as the minimum.
     */
    @Column(name = "max_buy_amount", precision = 21, scale = 6)
    private BigDecimal maxBuyAmount;

    /**
     * Set when every voucher of this type is bought with the same amount
     */
    @Column(name = "fixed_buy_amount", precision = 21, scale = 6)
    private BigDecimal fixedBuyAmount;

    /**
     * The per-period amount, the period and the running period and sum below apply only when this
     * is true.
     */
    @Column(name = "limit_buy_amount_per_period")
    private boolean limitBuyAmountPerPeriod;

    /**
     * The cap on the amount bought within one maxBuyAmountPeriod.
     */
    @Column(name = "max_buy_amount_per_period", precision = 21, scale = 6)
    private BigDecimal maxBuyAmountPerPeriod;

    /**
     * TimeInterval is embedded three times in this class, so each use maps its amount and field to
     * its own columns; without these overrides the columns would clash.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "max_buy_amount_period_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "max_buy_amount_period_field")) })
    private TimeInterval maxBuyAmountPeriod;

    /**
     * The current period over which the bought amount is limited, and the amount bought in it
     */
    @Embedded
    @AttributeOverrides({
            // Begin and end are mapped to their own columns so they don't clash with other
            // embedded fields.
            @AttributeOverride(name = "begin", column = @Column(name = "max_buy_amount_actual_begin")),
            @AttributeOverride(name = "end", column = @Column(name = "max_buy_amount_actual_end")) })
    private DatePeriod maxBuyAmountActualPeriod;

    /**
     * The running total compared against maxBuyAmountPerPeriod, paired with the actual period
     * above.
     */
    @Column(name = "max_buy_amount_actual_sum", precision = 21, scale = 6)
    private BigDecimal maxBuyAmountActualSum;

    /**
     * Up to 15 integer digits and 6 decimals, like the other amounts.
     */
    @Column(name = "max_open_amount_per_user", precision = 21, scale = 6)
    private BigDecimal maxOpenAmountPerUser;

    /**
     * Same range as the per-user cap.
     */
    @Column(name = "max_total_open_amount", precision = 21, scale = 6)
    private BigDecimal maxTotalOpenAmount;

    /**
     * Stored by constant name, so renaming a VoucherExpirationType constant leaves existing rows
     * unreadable; it selects between the fixed date and the interval below.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "expiration_type")
    private VoucherExpirationType expirationType;

    /**
     * A date and time, used when the expiration type calls for a fixed date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    /**
     * A length of time stored as an amount and a field, each in its own column.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "expiration_interval_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "expiration_interval_field")) })
    private TimeInterval expirationInterval;

    /**
     * How long after a voucher is created it may be redeemed
     */
    @Embedded
    @AttributeOverrides({
            // Mapped to its own pair of columns, like the other embedded intervals.
            @AttributeOverride(name = "amount", column = @Column(name = "minimum_time_to_redeem_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "minimum_time_to_redeem_field")) })
    private TimeInterval minimumTimeToRedeem;

    /**
     * Stored in its own table as one row per day, each holding the WeekDay constant's name.
     */
    @ElementCollection
    @CollectionTable(name = "voucher_types_redeem_on_week_days", joinColumns = @JoinColumn(name = "voucher_type_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "week_day")
    private Set<WeekDay> redeemOnWeekDays;

    /**
     * New instances start at ALL; entities loaded from the database take the stored value instead.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "redeem_restrict")
    private VoucherRedeemRestrictTo redeemRestrict = VoucherRedeemRestrictTo.ALL;

    /**
     * The groups allowed to redeem, kept in their own join table, separate from the buying groups.
     */
    @ManyToMany
    @JoinTable(name = "voucher_types_redeem_allowed_groups", joinColumns = @JoinColumn(name = "voucher_type_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> redeemAllowedGroups;

    /**
     * The single users allowed to redeem, in a join table of voucher type and user ids.
     */
    @ManyToMany
    @JoinTable(name = "voucher_types_redeem_allowed_users", joinColumns = @JoinColumn(name = "voucher_type_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
    private Set<User> redeemAllowedUsers;

    /**
     * New instances start at SYSTEM; entities loaded from the database take the stored value
     * instead.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "payment_destination")
    private VoucherPaymentDestination paymentDestination = VoucherPaymentDestination.SYSTEM;

    /**
     * The user that receives redeem payments; a plain link with no check against
     * paymentDestination.
     */
    @ManyToOne
    @JoinColumn(name = "payment_destination_user_id")
    private User paymentDestinationUser;

    /**
     * Collection getters return the field itself, not a copy, so changes to the returned set
     * change this entity.
     */
    public Set<BasicGroup> getBuyAllowedGroups() {
        return buyAllowedGroups;
    }

    public Date getBuyUntilDate() {
        return buyUntilDate;
    }

    public VoucherConfiguration getConfiguration() {
        return configuration;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public TimeInterval getExpirationInterval() {
        return expirationInterval;
    }

    public VoucherExpirationType getExpirationType() {
        return expirationType;
    }

    public BigDecimal getFixedBuyAmount() {
        return fixedBuyAmount;
    }

    public VoucherTypeImage getImage() {
        return image;
    }

    public BigDecimal getMaxBuyAmount() {
        return maxBuyAmount;
    }

    /**
     * Returned as is, so changing its begin or end changes this entity.
     */
    public DatePeriod getMaxBuyAmountActualPeriod() {
        return maxBuyAmountActualPeriod;
    }

    public BigDecimal getMaxBuyAmountActualSum() {
        return maxBuyAmountActualSum;
    }

    public BigDecimal getMaxBuyAmountPerPeriod() {
        return maxBuyAmountPerPeriod;
    }

    public TimeInterval getMaxBuyAmountPeriod() {
        return maxBuyAmountPeriod;
    }

    public BigDecimal getMaxOpenAmountPerUser() {
        return maxOpenAmountPerUser;
    }

    public BigDecimal getMaxTotalOpenAmount() {
        return maxTotalOpenAmount;
    }

    public BigDecimal getMinBuyAmount() {
        return minBuyAmount;
    }

    public TimeInterval getMinimumTimeToRedeem() {
        return minimumTimeToRedeem;
    }

    public VoucherPaymentDestination getPaymentDestination() {
        return paymentDestination;
    }

    public User getPaymentDestinationUser() {
        return paymentDestinationUser;
    }

    public Set<BasicGroup> getRedeemAllowedGroups() {
        return redeemAllowedGroups;
    }

    public Set<User> getRedeemAllowedUsers() {
        return redeemAllowedUsers;
    }

    public Set<WeekDay> getRedeemOnWeekDays() {
        return redeemOnWeekDays;
    }

    public VoucherRedeemRestrictTo getRedeemRestrict() {
        return redeemRestrict;
    }

    public String getVoucherDescription() {
        return voucherDescription;
    }

    public String getVoucherTitle() {
        return voucherTitle;
    }

    public boolean isAllowBuying() {
        return allowBuying;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLimitBuyAmountPerPeriod() {
        return limitBuyAmountPerPeriod;
    }

    public void setAllowBuying(final boolean allowBuying) {
        this.allowBuying = allowBuying;
    }

    public void setBuyAllowedGroups(final Set<BasicGroup> buyAllowedGroups) {
        this.buyAllowedGroups = buyAllowedGroups;
    }

    public void setBuyUntilDate(final Date buyUntilDate) {
        this.buyUntilDate = buyUntilDate;
    }

    public void setConfiguration(final VoucherConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationInterval(final TimeInterval expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    public void setExpirationType(final VoucherExpirationType expirationType) {
        this.expirationType = expirationType;
    }

    public void setFixedBuyAmount(final BigDecimal fixedBuyAmount) {
        this.fixedBuyAmount = fixedBuyAmount;
    }

    public void setImage(final VoucherTypeImage image) {
        this.image = image;
    }

    public void setLimitBuyAmountPerPeriod(final boolean limitBuyAmountPerPeriod) {
        this.limitBuyAmountPerPeriod = limitBuyAmountPerPeriod;
    }

    public void setMaxBuyAmount(final BigDecimal maxBuyAmount) {
        this.maxBuyAmount = maxBuyAmount;
    }

    public void setMaxBuyAmountActualPeriod(final DatePeriod maxBuyAmountActualPeriod) {
        this.maxBuyAmountActualPeriod = maxBuyAmountActualPeriod;
    }

    public void setMaxBuyAmountActualSum(final BigDecimal maxBuyAmountActualSum) {
        this.maxBuyAmountActualSum = maxBuyAmountActualSum;
    }

    public void setMaxBuyAmountPerPeriod(final BigDecimal maxBuyAmountPerPeriod) {
        this.maxBuyAmountPerPeriod = maxBuyAmountPerPeriod;
    }

    public void setMaxBuyAmountPeriod(final TimeInterval maxBuyAmountPeriod) {
        this.maxBuyAmountPeriod = maxBuyAmountPeriod;
    }

    public void setMaxOpenAmountPerUser(final BigDecimal maxOpenAmountPerUser) {
        this.maxOpenAmountPerUser = maxOpenAmountPerUser;
    }

    public void setMaxTotalOpenAmount(final BigDecimal maxTotalOpenAmount) {
        this.maxTotalOpenAmount = maxTotalOpenAmount;
    }

    public void setMinBuyAmount(final BigDecimal minBuyAmount) {
        this.minBuyAmount = minBuyAmount;
    }

    public void setMinimumTimeToRedeem(final TimeInterval minimumTimeToRedeem) {
        this.minimumTimeToRedeem = minimumTimeToRedeem;
    }

    public void setPaymentDestination(final VoucherPaymentDestination paymentDestination) {
        this.paymentDestination = paymentDestination;
    }

    public void setPaymentDestinationUser(final User paymentDestinationUser) {
        this.paymentDestinationUser = paymentDestinationUser;
    }

    public void setRedeemAllowedGroups(final Set<BasicGroup> redeemAllowedGroups) {
        this.redeemAllowedGroups = redeemAllowedGroups;
    }

    public void setRedeemAllowedUsers(final Set<User> redeemAllowedUsers) {
        this.redeemAllowedUsers = redeemAllowedUsers;
    }

    public void setRedeemOnWeekDays(final Set<WeekDay> redeemOnWeekDays) {
        this.redeemOnWeekDays = redeemOnWeekDays;
    }

    public void setRedeemRestrict(final VoucherRedeemRestrictTo redeemRestrict) {
        this.redeemRestrict = redeemRestrict;
    }

    public void setVoucherDescription(final String voucherDescription) {
        this.voucherDescription = voucherDescription;
    }

    public void setVoucherTitle(final String voucherTitle) {
        this.voucherTitle = voucherTitle;
    }

    @Override
    public Currency getCurrency() {
        // Read from the configuration and never stored on the type itself.
        return configuration == null ? null : configuration.getCurrency();
    }

    @Override
    public Network getNetwork() {
        // Follows the configuration, which in turn takes it from its currency.
        return configuration == null ? null : configuration.getNetwork();
    }
}
