/*
 * Carries the editable settings of a voucher type as a mutable bean extending
 * ConfigurationEntityDTO: buying rules, amount limits, expiration, redemption restrictions,
 * payment destination and display texts. Some fields sit beside an enum that names alternatives,
 * such as expirationType next to expirationDate and expirationInterval, or redeemRestrict next to
 * the allowed groups and users; the bean keeps every one of them, and no setter checks that they
 * agree. Setters also accept any amounts without ordering or sign checks. Each field has a public
 * static descriptor binding its name, type and accessors.
 */
package org.alnovel.model.banking.vouchertypes;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.WeekDay;

/**
 * The data of a voucher type
 */
public class VoucherTypeDTO extends ConfigurationEntityDTO {

    /**
     * Java serialization checks this value when reading the DTO back, so keep it fixed.
     */
    private static final long serialVersionUID = 1203523369L;

    /**
     * The is-getter and primitive setter are adapted to a Boolean descriptor by autoboxing; the
     * field starts as false, and a null Boolean written through the setter reference fails on
     * unboxing with a NullPointerException.
     */
    public static final BasicProperty<Boolean, VoucherTypeDTO> ALLOW_BUYING = new BasicProperty<>(VoucherTypeDTO.class, "allowBuying", Boolean.class, VoucherTypeDTO::isAllowBuying, VoucherTypeDTO::setAllowBuying);
    /**
     * Buy and redeem group restrictions are Sets of BasicGroupVO, so a group appears at most once.
     */
    public static final SetProperty<BasicGroupVO, VoucherTypeDTO> BUY_ALLOWED_GROUPS = new SetProperty<>(VoucherTypeDTO.class, "buyAllowedGroups", BasicGroupVO.class, VoucherTypeDTO::getBuyAllowedGroups, VoucherTypeDTO::setBuyAllowedGroups);
    /**
     * A DateTime separate from the expiration date; the two are set independently.
     */
    public static final BasicProperty<DateTime, VoucherTypeDTO> BUY_UNTIL_DATE = new BasicProperty<>(VoucherTypeDTO.class, "buyUntilDate", DateTime.class, VoucherTypeDTO::getBuyUntilDate, VoucherTypeDTO::setBuyUntilDate);
    /**
     * Links the type to one VoucherConfigurationVO, the same class VoucherQuery filters by in its
     * configurations list.
     */
    public static final BasicProperty<VoucherConfigurationVO, VoucherTypeDTO> CONFIGURATION = new BasicProperty<>(VoucherTypeDTO.class, "configuration", VoucherConfigurationVO.class, VoucherTypeDTO::getConfiguration, VoucherTypeDTO::setConfiguration);
    /**
     * Like ALLOW_BUYING, wraps a primitive field that is false on a fresh instance.
     */
    public static final BasicProperty<Boolean, VoucherTypeDTO> ENABLED = new BasicProperty<>(VoucherTypeDTO.class, "enabled", Boolean.class, VoucherTypeDTO::isEnabled, VoucherTypeDTO::setEnabled);
    public static final BasicProperty<DateTime, VoucherTypeDTO> EXPIRATION_DATE = new BasicProperty<>(VoucherTypeDTO.class, "expirationDate", DateTime.class, VoucherTypeDTO::getExpirationDate, VoucherTypeDTO::setExpirationDate);
    public static final BasicProperty<TimeIntervalDTO, VoucherTypeDTO> EXPIRATION_INTERVAL = new BasicProperty<>(VoucherTypeDTO.class, "expirationInterval", TimeIntervalDTO.class, VoucherTypeDTO::getExpirationInterval, VoucherTypeDTO::setExpirationInterval);
    /**
     * The enum has FIXED_DATE and INTERVAL; the date and interval fields above are kept whichever
     * constant is set.
     */
    public static final BasicProperty<VoucherExpirationType, VoucherTypeDTO> EXPIRATION_TYPE = new BasicProperty<>(VoucherTypeDTO.class, "expirationType", VoucherExpirationType.class, VoucherTypeDTO::getExpirationType, VoucherTypeDTO::setExpirationType);
    public static final BasicProperty<ImageVO, VoucherTypeDTO> IMAGE = new BasicProperty<>(VoucherTypeDTO.class, "image", ImageVO.class, VoucherTypeDTO::getImage, VoucherTypeDTO::setImage);
    /**
     * A primitive flag beside the per-period amount and its period; clearing the flag leaves those
     * two values as they were.
     */
    public static final BasicProperty<Boolean, VoucherTypeDTO> LIMIT_BUY_AMOUNT_PER_PERIOD = new BasicProperty<>(VoucherTypeDTO.class, "limitBuyAmountPerPeriod", Boolean.class, VoucherTypeDTO::isLimitBuyAmountPerPeriod, VoucherTypeDTO::setLimitBuyAmountPerPeriod);
    /**
     * Amount limits are BigDecimal, so equals treats 10.0 and 10.00 as different while compareTo
     * treats them as equal; compare limits with compareTo.
     */
    public static final BasicProperty<BigDecimal, VoucherTypeDTO> MAX_BUY_AMOUNT = new BasicProperty<>(VoucherTypeDTO.class, "maxBuyAmount", BigDecimal.class, VoucherTypeDTO::getMaxBuyAmount, VoucherTypeDTO::setMaxBuyAmount);
    public static final BasicProperty<BigDecimal, VoucherTypeDTO> MAX_BUY_AMOUNT_PER_PERIOD = new BasicProperty<>(VoucherTypeDTO.class, "maxBuyAmountPerPeriod", BigDecimal.class, VoucherTypeDTO::getMaxBuyAmountPerPeriod, VoucherTypeDTO::setMaxBuyAmountPerPeriod);
    /**
     * The per-period limit is split into two fields, a BigDecimal amount and a TimeIntervalDTO
     * period, each written through its own descriptor.
     */
    public static final BasicProperty<TimeIntervalDTO, VoucherTypeDTO> MAX_BUY_AMOUNT_PERIOD = new BasicProperty<>(VoucherTypeDTO.class, "maxBuyAmountPeriod", TimeIntervalDTO.class, VoucherTypeDTO::getMaxBuyAmountPeriod, VoucherTypeDTO::setMaxBuyAmountPeriod);
    /**
     * The per-user and total open-amount caps are independent fields; nothing here ties one to the
     * other.
     */
    public static final BasicProperty<BigDecimal, VoucherTypeDTO> MAX_OPEN_AMOUNT_PER_USER = new BasicProperty<>(VoucherTypeDTO.class, "maxOpenAmountPerUser", BigDecimal.class, VoucherTypeDTO::getMaxOpenAmountPerUser, VoucherTypeDTO::setMaxOpenAmountPerUser);
    public static final BasicProperty<BigDecimal, VoucherTypeDTO> MAX_TOTAL_OPEN_AMOUNT = new BasicProperty<>(VoucherTypeDTO.class, "maxTotalOpenAmount", BigDecimal.class, VoucherTypeDTO::getMaxTotalOpenAmount, VoucherTypeDTO::setMaxTotalOpenAmount);
    /**
     * Minimum and maximum are stored separately, so a DTO with minimum 50 and maximum 20 passes
     * through these setters unchanged.
     */
    public static final BasicProperty<BigDecimal, VoucherTypeDTO> MIN_BUY_AMOUNT = new BasicProperty<>(VoucherTypeDTO.class, "minBuyAmount", BigDecimal.class, VoucherTypeDTO::getMinBuyAmount, VoucherTypeDTO::setMinBuyAmount);
    /**
     * Reuses TimeIntervalDTO, the same type as the expiration interval and the buy-limit period.
     */
    public static final BasicProperty<TimeIntervalDTO, VoucherTypeDTO> MINIMUM_TIME_TO_REDEEM = new BasicProperty<>(VoucherTypeDTO.class, "minimumTimeToRedeem", TimeIntervalDTO.class, VoucherTypeDTO::getMinimumTimeToRedeem, VoucherTypeDTO::setMinimumTimeToRedeem);
    /**
     * The destination is SYSTEM, REDEEMER or FIXED_USER; paymentDestinationUser is a separate
     * field that setting the destination leaves untouched.
     */
    public static final BasicProperty<VoucherPaymentDestination, VoucherTypeDTO> PAYMENT_DESTINATION = new BasicProperty<>(VoucherTypeDTO.class, "paymentDestination", VoucherPaymentDestination.class, VoucherTypeDTO::getPaymentDestination, VoucherTypeDTO::setPaymentDestination);
    public static final BasicProperty<UserVO, VoucherTypeDTO> PAYMENT_DESTINATION_USER = new BasicProperty<>(VoucherTypeDTO.class, "paymentDestinationUser", UserVO.class, VoucherTypeDTO::getPaymentDestinationUser, VoucherTypeDTO::setPaymentDestinationUser);
    /**
     * Allowed groups hold BasicGroupVO and allowed users hold UserVO; both sit beside
     * redeemRestrict, whose constants are ALL, SPECIFIC_GROUPS and SPECIFIC_USERS.
     */
    public static final SetProperty<BasicGroupVO, VoucherTypeDTO> REDEEM_ALLOWED_GROUPS = new SetProperty<>(VoucherTypeDTO.class, "redeemAllowedGroups", BasicGroupVO.class, VoucherTypeDTO::getRedeemAllowedGroups, VoucherTypeDTO::setRedeemAllowedGroups);
    public static final SetProperty<UserVO, VoucherTypeDTO> REDEEM_ALLOWED_USERS = new SetProperty<>(VoucherTypeDTO.class, "redeemAllowedUsers", UserVO.class, VoucherTypeDTO::getRedeemAllowedUsers, VoucherTypeDTO::setRedeemAllowedUsers);
    /**
     * A Set here but a List on VoucherPackVO, so copying days from a type to a pack needs a
     * conversion, and the type side never holds a day twice.
     */
    public static final SetProperty<WeekDay, VoucherTypeDTO> REDEEM_ON_WEEK_DAYS = new SetProperty<>(VoucherTypeDTO.class, "redeemOnWeekDays", WeekDay.class, VoucherTypeDTO::getRedeemOnWeekDays, VoucherTypeDTO::setRedeemOnWeekDays);
    public static final BasicProperty<VoucherRedeemRestrictTo, VoucherTypeDTO> REDEEM_RESTRICT = new BasicProperty<>(VoucherTypeDTO.class, "redeemRestrict", VoucherRedeemRestrictTo.class, VoucherTypeDTO::getRedeemRestrict, VoucherTypeDTO::setRedeemRestrict);
    /**
     * Title and description are plain Strings stored as given.
     */
    public static final BasicProperty<String, VoucherTypeDTO> VOUCHER_DESCRIPTION = new BasicProperty<>(VoucherTypeDTO.class, "voucherDescription", String.class, VoucherTypeDTO::getVoucherDescription, VoucherTypeDTO::setVoucherDescription);
    public static final BasicProperty<String, VoucherTypeDTO> VOUCHER_TITLE = new BasicProperty<>(VoucherTypeDTO.class, "voucherTitle", String.class, VoucherTypeDTO::getVoucherTitle, VoucherTypeDTO::setVoucherTitle);

    /**
     * The three boolean fields are primitives and never null; every other field here is an object
     * and starts as null.
     */
    private boolean allowBuying;
    private Set<BasicGroupVO> buyAllowedGroups;
    private DateTime buyUntilDate;
    private VoucherConfigurationVO configuration;
    private boolean enabled;
    private DateTime expirationDate;
    private TimeIntervalDTO expirationInterval;
    private VoucherExpirationType expirationType;
    private ImageVO image;
    private boolean limitBuyAmountPerPeriod;
    private BigDecimal maxBuyAmount;
    private BigDecimal maxBuyAmountPerPeriod;
    private TimeIntervalDTO maxBuyAmountPeriod;
    private BigDecimal maxOpenAmountPerUser;
    private BigDecimal maxTotalOpenAmount;
    private BigDecimal minBuyAmount;
    private TimeIntervalDTO minimumTimeToRedeem;
    private VoucherPaymentDestination paymentDestination;
    private UserVO paymentDestinationUser;
    private Set<BasicGroupVO> redeemAllowedGroups;
    private Set<UserVO> redeemAllowedUsers;
    private Set<WeekDay> redeemOnWeekDays;
    private VoucherRedeemRestrictTo redeemRestrict;
    private String voucherDescription;
    private String voucherTitle;

    /**
     * Every getter returns the stored reference itself, so a set obtained here is the DTO's own
     * and changes to it show in the DTO.
     */
    public Set<BasicGroupVO> getBuyAllowedGroups() {
        return buyAllowedGroups;
    }

    public DateTime getBuyUntilDate() {
        return buyUntilDate;
    }

    public VoucherConfigurationVO getConfiguration() {
        return configuration;
    }

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public TimeIntervalDTO getExpirationInterval() {
        return expirationInterval;
    }

    public VoucherExpirationType getExpirationType() {
        return expirationType;
    }

    public ImageVO getImage() {
        return image;
    }

    public BigDecimal getMaxBuyAmount() {
        return maxBuyAmount;
    }

    public BigDecimal getMaxBuyAmountPerPeriod() {
        return maxBuyAmountPerPeriod;
    }

    public TimeIntervalDTO getMaxBuyAmountPeriod() {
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

    public TimeIntervalDTO getMinimumTimeToRedeem() {
        return minimumTimeToRedeem;
    }

    public VoucherPaymentDestination getPaymentDestination() {
        return paymentDestination;
    }

    public UserVO getPaymentDestinationUser() {
        return paymentDestinationUser;
    }

    public Set<BasicGroupVO> getRedeemAllowedGroups() {
        return redeemAllowedGroups;
    }

    public Set<UserVO> getRedeemAllowedUsers() {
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

    /**
     * The boolean accessors use the is prefix and the descriptors at the top reference them
     * directly, so renaming one means updating its descriptor.
     */
    public boolean isAllowBuying() {
        return allowBuying;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLimitBuyAmountPerPeriod() {
        return limitBuyAmountPerPeriod;
    }

    /**
     * Every setter assigns its argument directly, null included for object fields, without copying
     * a passed set.
     */
    public void setAllowBuying(final boolean allowBuying) {
        this.allowBuying = allowBuying;
    }

    public void setBuyAllowedGroups(final Set<BasicGroupVO> buyAllowedGroups) {
        this.buyAllowedGroups = buyAllowedGroups;
    }

    public void setBuyUntilDate(final DateTime buyUntilDate) {
        this.buyUntilDate = buyUntilDate;
    }

    public void setConfiguration(final VoucherConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationInterval(final TimeIntervalDTO expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    public void setExpirationType(final VoucherExpirationType expirationType) {
        this.expirationType = expirationType;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
    }

    public void setLimitBuyAmountPerPeriod(final boolean limitBuyAmountPerPeriod) {
        this.limitBuyAmountPerPeriod = limitBuyAmountPerPeriod;
    }

    public void setMaxBuyAmount(final BigDecimal maxBuyAmount) {
        this.maxBuyAmount = maxBuyAmount;
    }

    public void setMaxBuyAmountPerPeriod(final BigDecimal maxBuyAmountPerPeriod) {
        this.maxBuyAmountPerPeriod = maxBuyAmountPerPeriod;
    }

    public void setMaxBuyAmountPeriod(final TimeIntervalDTO maxBuyAmountPeriod) {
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

    public void setMinimumTimeToRedeem(final TimeIntervalDTO minimumTimeToRedeem) {
        this.minimumTimeToRedeem = minimumTimeToRedeem;
    }

    public void setPaymentDestination(final VoucherPaymentDestination paymentDestination) {
        this.paymentDestination = paymentDestination;
    }

    public void setPaymentDestinationUser(final UserVO paymentDestinationUser) {
        this.paymentDestinationUser = paymentDestinationUser;
    }

    public void setRedeemAllowedGroups(final Set<BasicGroupVO> redeemAllowedGroups) {
        this.redeemAllowedGroups = redeemAllowedGroups;
    }

    public void setRedeemAllowedUsers(final Set<UserVO> redeemAllowedUsers) {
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
}
