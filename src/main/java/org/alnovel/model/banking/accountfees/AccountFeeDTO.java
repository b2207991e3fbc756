/*
 * Holds the settings of one account fee as plain mutable fields, and publishes one BasicProperty
 * constant per field that bundles the field's name, its value class and references to its getter
 * and setter. Code that works from these constants can read or write any fee setting through the
 * property object instead of calling each accessor by name. The setters store whatever they are
 * given, with no range, null or consistency checks, so the class never ensures that settings which
 * belong together, such as charge mode and script, are filled in together.
 */
package org.alnovel.model.banking.accountfees;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.WeekDay;

/**
 * The data of an account fee
 */
public class AccountFeeDTO extends ConfigurationEntityDTO {

    /**
     * Fixed serialization version; it only matters when instances go through Java serialization,
     * where changing it makes data written earlier unreadable.
     */
    private static final long serialVersionUID = 821607687L;

    /**
     * The compiler checks the class and method references in each constant but not the name
     * string, so when a field is renamed or retyped the string, the value class and the accessor
     * pair must be changed together by hand.
     */
    public static final BasicProperty<AccountTypeVO, AccountFeeDTO> ACCOUNT_TYPE = new BasicProperty<>(AccountFeeDTO.class, "accountType", AccountTypeVO.class, AccountFeeDTO::getAccountType, AccountFeeDTO::setAccountType);
    public static final BasicProperty<BigDecimal, AccountFeeDTO> AMOUNT = new BasicProperty<>(AccountFeeDTO.class, "amount", BigDecimal.class, AccountFeeDTO::getAmount, AccountFeeDTO::setAmount);
    public static final BasicProperty<AccountFeeBalanceHandling, AccountFeeDTO> BALANCE_HANDLING = new BasicProperty<>(AccountFeeDTO.class, "balanceHandling", AccountFeeBalanceHandling.class, AccountFeeDTO::getBalanceHandling, AccountFeeDTO::setBalanceHandling);
    public static final BasicProperty<AccountFeeChargeMode, AccountFeeDTO> CHARGE_MODE = new BasicProperty<>(AccountFeeDTO.class, "chargeMode", AccountFeeChargeMode.class, AccountFeeDTO::getChargeMode, AccountFeeDTO::setChargeMode);
    public static final BasicProperty<CustomScriptVO, AccountFeeDTO> CUSTOM_SCRIPT = new BasicProperty<>(AccountFeeDTO.class, "customScript", CustomScriptVO.class, AccountFeeDTO::getCustomScript, AccountFeeDTO::setCustomScript);
    public static final BasicProperty<String, AccountFeeDTO> CUSTOM_SCRIPT_PARAMETERS = new BasicProperty<>(AccountFeeDTO.class, "customScriptParameters", String.class, AccountFeeDTO::getCustomScriptParameters, AccountFeeDTO::setCustomScriptParameters);
    public static final BasicProperty<Integer, AccountFeeDTO> DAY_MONTH = new BasicProperty<>(AccountFeeDTO.class, "dayMonth", Integer.class, AccountFeeDTO::getDayMonth, AccountFeeDTO::setDayMonth);
    public static final BasicProperty<WeekDay, AccountFeeDTO> DAY_WEEK = new BasicProperty<>(AccountFeeDTO.class, "dayWeek", WeekDay.class, AccountFeeDTO::getDayWeek, AccountFeeDTO::setDayWeek);
    /**
     * The value class is Boolean while the accessors use primitive boolean, so values passing
     * through this property are boxed and unboxed; writing null through it throws
     * NullPointerException when it is unboxed for setEnabled.
     */
    public static final BasicProperty<Boolean, AccountFeeDTO> ENABLED = new BasicProperty<>(AccountFeeDTO.class, "enabled", Boolean.class, AccountFeeDTO::isEnabled, AccountFeeDTO::setEnabled);
    public static final BasicProperty<DateTime, AccountFeeDTO> ENABLED_SINCE = new BasicProperty<>(AccountFeeDTO.class, "enabledSince", DateTime.class, AccountFeeDTO::getEnabledSince, AccountFeeDTO::setEnabledSince);
    public static final BasicProperty<BigDecimal, AccountFeeDTO> FREE_BASE = new BasicProperty<>(AccountFeeDTO.class, "freeBase", BigDecimal.class, AccountFeeDTO::getFreeBase, AccountFeeDTO::setFreeBase);
    public static final BasicProperty<Integer, AccountFeeDTO> HOUR = new BasicProperty<>(AccountFeeDTO.class, "hour", Integer.class, AccountFeeDTO::getHour, AccountFeeDTO::setHour);
    public static final BasicProperty<AccountFeePaymentDirection, AccountFeeDTO> PAYMENT_DIRECTION = new BasicProperty<>(AccountFeeDTO.class, "paymentDirection", AccountFeePaymentDirection.class, AccountFeeDTO::getPaymentDirection, AccountFeeDTO::setPaymentDirection);
    public static final BasicProperty<TimeIntervalDTO, AccountFeeDTO> RECURRENCE = new BasicProperty<>(AccountFeeDTO.class, "recurrence", TimeIntervalDTO.class, AccountFeeDTO::getRecurrence, AccountFeeDTO::setRecurrence);
    public static final BasicProperty<AccountFeeRunMode, AccountFeeDTO> RUN_MODE = new BasicProperty<>(AccountFeeDTO.class, "runMode", AccountFeeRunMode.class, AccountFeeDTO::getRunMode, AccountFeeDTO::setRunMode);
    public static final BasicProperty<TransferTypeVO, AccountFeeDTO> TRANSFER_TYPE = new BasicProperty<>(AccountFeeDTO.class, "transferType", TransferTypeVO.class, AccountFeeDTO::getTransferType, AccountFeeDTO::setTransferType);

    private AccountTypeVO accountType;
    private BigDecimal amount;
    /**
     * Picks among failing, forcing the charge or reserving when the account lacks the balance to
     * pay the fee; it stays null until set.
     */
    private AccountFeeBalanceHandling balanceHandling;
    /**
     * Chooses between a fixed amount, a percentage of the balance, a percentage of the average
     * positive balance, or a script; nothing here requires customScript to be set when this is
     * CUSTOM.
     */
    private AccountFeeChargeMode chargeMode;
    private CustomScriptVO customScript;
    private String customScriptParameters;
    /**
     * Boxed, like hour and dayWeek, so null can stand for "not set"; no check keeps it within the
     * days of a month.
     */
    private Integer dayMonth;
    private WeekDay dayWeek;
    /**
     * Primitive, so it starts as false while every other field starts as null.
     */
    private boolean enabled;
    /**
     * Set independently of enabled; toggling enabled through setEnabled leaves this value
     * unchanged.
     */
    private DateTime enabledSince;
    private BigDecimal freeBase;
    private Integer hour;
    private AccountFeePaymentDirection paymentDirection;
    /**
     * Null until set; this class does not check it against dayMonth, dayWeek or hour.
     */
    private TimeIntervalDTO recurrence;
    private AccountFeeRunMode runMode;
    private TransferTypeVO transferType;

    public AccountTypeVO getAccountType() {
        return accountType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public AccountFeeBalanceHandling getBalanceHandling() {
        return balanceHandling;
    }

    public AccountFeeChargeMode getChargeMode() {
        return chargeMode;
    }

    public CustomScriptVO getCustomScript() {
        return customScript;
    }

    public String getCustomScriptParameters() {
        return customScriptParameters;
    }

    public Integer getDayMonth() {
        return dayMonth;
    }

    public WeekDay getDayWeek() {
        return dayWeek;
    }

    public DateTime getEnabledSince() {
        return enabledSince;
    }

    public BigDecimal getFreeBase() {
        return freeBase;
    }

    public Integer getHour() {
        return hour;
    }

    public AccountFeePaymentDirection getPaymentDirection() {
        return paymentDirection;
    }

    public TimeIntervalDTO getRecurrence() {
        return recurrence;
    }

    public AccountFeeRunMode getRunMode() {
        return runMode;
    }

    public TransferTypeVO getTransferType() {
        return transferType;
    }

    /**
     * Named with the "is" prefix as a boolean getter; ENABLED refers to this method, so renaming
     * it means changing that constant too.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setAccountType(final AccountTypeVO accountType) {
        this.accountType = accountType;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setBalanceHandling(final AccountFeeBalanceHandling balanceHandling) {
        this.balanceHandling = balanceHandling;
    }

    public void setChargeMode(final AccountFeeChargeMode chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setCustomScript(final CustomScriptVO customScript) {
        this.customScript = customScript;
    }

    public void setCustomScriptParameters(final String customScriptParameters) {
        this.customScriptParameters = customScriptParameters;
    }

    public void setDayMonth(final Integer dayMonth) {
        this.dayMonth = dayMonth;
    }

    public void setDayWeek(final WeekDay dayWeek) {
        this.dayWeek = dayWeek;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabledSince(final DateTime enabledSince) {
        this.enabledSince = enabledSince;
    }

    public void setFreeBase(final BigDecimal freeBase) {
        this.freeBase = freeBase;
    }

    public void setHour(final Integer hour) {
        this.hour = hour;
    }

    public void setPaymentDirection(final AccountFeePaymentDirection paymentDirection) {
        this.paymentDirection = paymentDirection;
    }

    public void setRecurrence(final TimeIntervalDTO recurrence) {
        this.recurrence = recurrence;
    }

    public void setRunMode(final AccountFeeRunMode runMode) {
        this.runMode = runMode;
    }

    public void setTransferType(final TransferTypeVO transferType) {
        this.transferType = transferType;
    }
}
