/*
 * Configuration entity for a recurring fee on one user account type, booked through a generated
 * transfer type. Schedule data (run mode, recurrence interval, weekday, day of month, hour) and
 * charge data (mode, amount, free base, balance handling, direction) are stored side by side, with
 * an optional custom script and its parameter text. Currency and network are not stored but read
 * from the account type, and are null when none is set.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.accountfees.AccountFeeBalanceHandling;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeePaymentDirection;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.utils.WeekDay;

/**
 * A fee periodically charged to, or paid to, the accounts of a user account type
 */
@Entity
@Table(name = "account_fees")
public class AccountFee extends ConfigurationEntity implements HasCurrency {

    private static final long serialVersionUID = -2285658391566412484L;

    /**
     * Required, and both getCurrency and getNetwork go through it.
     */
    @ManyToOne
    @JoinColumn(name = "account_type_id", nullable = false)
    private UserAccountType accountType;

    /**
     * Required link to the transfer type the fee transfers use.
     */
    @ManyToOne
    @JoinColumn(name = "transfer_type_id", nullable = false)
    private GeneratedTransferType transferType;

    /**
     * A primitive boolean, so a new fee starts disabled.
     */
    @Column(name = "enabled")
    private boolean enabled;

    /**
     * Scheduled executions are only charged from this date on
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "enabled_since")
    private Date enabledSince;

    /**
     * Required and stored by enum constant name, so renaming a constant stops existing rows with
     * the old name from loading.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "charge_mode", nullable = false)
    private AccountFeeChargeMode chargeMode;

    /**
     * The fixed amount, or the percentage, of the fee
     */
    @Column(name = "amount", precision = 21, scale = 6)
    private BigDecimal amount;

    /**
     * The part of the balance which is free of the fee, for fees over the balance
     */
    @Column(name = "free_base", precision = 21, scale = 6)
    private BigDecimal freeBase;

    /**
     * Nullable, unlike chargeMode, paymentDirection and runMode.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "balance_handling")
    private AccountFeeBalanceHandling balanceHandling;

    /**
     * Required, stored by constant name.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "payment_direction", nullable = false)
    private AccountFeePaymentDirection paymentDirection;

    /**
     * Required, and isManual reads it.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "run_mode", nullable = false)
    private AccountFeeRunMode runMode;

    /**
     * TimeInterval's amount and field properties are mapped to the recurrence_amount and
     * recurrence_field columns, so they do not take the embedded class's own column names, which
     * would clash with this table's amount column.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "recurrence_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "recurrence_field")) })
    private TimeInterval recurrence;

    /**
     * Stored by weekday constant name, and nullable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "day_week")
    private WeekDay dayWeek;

    /**
     * A boxed Integer, so an unset value stays null rather than reading as 0.
     */
    @Column(name = "day_month")
    private Integer dayMonth;

    /**
     * Also boxed, so null when no hour is set.
     */
    @Column(name = "hour")
    private Integer hour;

    /**
     * Optional script, and its parameters are kept as free text in the column below.
     */
    @ManyToOne
    @JoinColumn(name = "custom_script_id")
    private CustomScript customScript;

    @Lob
    @Column(name = "custom_script_parameters")
    private String customScriptParameters;

    public UserAccountType getAccountType() {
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

    public CustomScript getCustomScript() {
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

    public Date getEnabledSince() {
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

    public TimeInterval getRecurrence() {
        return recurrence;
    }

    public AccountFeeRunMode getRunMode() {
        return runMode;
    }

    public GeneratedTransferType getTransferType() {
        return transferType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAccountType(final UserAccountType accountType) {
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

    public void setCustomScript(final CustomScript customScript) {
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

    public void setEnabledSince(final Date enabledSince) {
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

    public void setRecurrence(final TimeInterval recurrence) {
        this.recurrence = recurrence;
    }

    public void setRunMode(final AccountFeeRunMode runMode) {
        this.runMode = runMode;
    }

    public void setTransferType(final GeneratedTransferType transferType) {
        this.transferType = transferType;
    }

    @Override
    public Currency getCurrency() {
        // Null-safe delegation to the account type.
        return accountType == null ? null : accountType.getCurrency();
    }

    @Override
    public Network getNetwork() {
        // The network follows the account type, and is null without one.
        return accountType == null ? null : accountType.getNetwork();
    }

    public boolean isManual() {
        // Compares the enum by identity, so a fee with a null run mode is not manual.
        return runMode == AccountFeeRunMode.MANUAL;
    }
}
