/*
 * Holds the outcome of one account fee run for one user account: the charged amount, the status of
 * the charge and a counter of recharge attempts. The network comes from the parent fee log and the
 * user comes from the account. Each is null when its reference is missing.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;

/**
 * The charge of an account fee execution on one user account
 */
@Entity
@Table(name = "user_account_fee_logs")
public class UserAccountFeeLog extends BaseEntity {

    private static final long serialVersionUID = -2342102957163829021L;

    @ManyToOne
    @JoinColumn(name = "account_fee_log_id", nullable = false)
    private AccountFeeLog accountFeeLog;

    @ManyToOne
    @JoinColumn(name = "account_id", nullable = false)
    private UserAccount account;

    /**
     * Holds up to 21 digits, 6 of them after the decimal point, which leaves at most 15 integer
     * digits; the column allows null.
     */
    @Column(name = "amount", precision = 21, scale = 6)
    private BigDecimal amount;

    /**
     * A primitive int, so a new log starts at 0 until it is set.
     */
    @Column(name = "recharge_attempt")
    private int rechargeAttempt;

    /**
     * Stored by enum constant name, so renaming a constant would break existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false)
    private UserAccountFeeStatus status;

    public UserAccount getAccount() {
        return account;
    }

    public AccountFeeLog getAccountFeeLog() {
        return accountFeeLog;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public int getRechargeAttempt() {
        return rechargeAttempt;
    }

    public UserAccountFeeStatus getStatus() {
        return status;
    }

    public void setAccount(final UserAccount account) {
        this.account = account;
    }

    public void setAccountFeeLog(final AccountFeeLog accountFeeLog) {
        this.accountFeeLog = accountFeeLog;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setRechargeAttempt(final int rechargeAttempt) {
        this.rechargeAttempt = rechargeAttempt;
    }

    public void setStatus(final UserAccountFeeStatus status) {
        this.status = status;
    }

    /**
     * Taken from the parent fee log rather than from the account.
     */
    @Override
    public Network getNetwork() {
        return accountFeeLog == null ? null : accountFeeLog.getNetwork();
    }

    /**
     * The owner of the charged account
     */
    public User getUser() {
        // Returns null when no account is set yet instead of throwing.
        return account == null ? null : account.getUser();
    }
}
