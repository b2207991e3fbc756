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

import lombok.Getter;
import lombok.Setter;

/**
 * A fee periodically charged to, or paid to, the accounts of a user account type
 */
@Entity
@Table(name = "account_fees")
@Getter
@Setter
public class AccountFee extends ConfigurationEntity implements HasCurrency {

    private static final long serialVersionUID = -2285658391566412484L;

    @ManyToOne
    @JoinColumn(name = "account_type_id", nullable = false)
    private UserAccountType accountType;

    @ManyToOne
    @JoinColumn(name = "transfer_type_id", nullable = false)
    private GeneratedTransferType transferType;

    @Column(name = "enabled")
    private boolean enabled;

    /**
     * Scheduled executions are only charged from this date on
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "enabled_since")
    private Date enabledSince;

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

    @Enumerated(EnumType.STRING)
    @Column(name = "balance_handling")
    private AccountFeeBalanceHandling balanceHandling;

    @Enumerated(EnumType.STRING)
    @Column(name = "payment_direction", nullable = false)
    private AccountFeePaymentDirection paymentDirection;

    @Enumerated(EnumType.STRING)
    @Column(name = "run_mode", nullable = false)
    private AccountFeeRunMode runMode;

    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "recurrence_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "recurrence_field")) })
    private TimeInterval recurrence;

    @Enumerated(EnumType.STRING)
    @Column(name = "day_week")
    private WeekDay dayWeek;

    @Column(name = "day_month")
    private Integer dayMonth;

    @Column(name = "hour")
    private Integer hour;

    @ManyToOne
    @JoinColumn(name = "custom_script_id")
    private CustomScript customScript;

    @Lob
    @Column(name = "custom_script_parameters")
    private String customScriptParameters;

    @Override
    public Currency getCurrency() {
        return accountType == null ? null : accountType.getCurrency();
    }

    @Override
    public Network getNetwork() {
        return accountType == null ? null : accountType.getNetwork();
    }

    public boolean isManual() {
        return runMode == AccountFeeRunMode.MANUAL;
    }
}
