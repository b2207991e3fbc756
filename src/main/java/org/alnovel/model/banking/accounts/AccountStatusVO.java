/*
 * Holds a snapshot of one account's status as separate values. These are the account id, balance,
 * available balance, reserved amount, the two credit limits, negativeSince, aRate, dRate, a rate
 * balance correction and a virtual rated balance. Every value is stored as given and none is
 * computed from another, so the object holds whatever its producer set and fields can be set in
 * any order. The descriptors bind each property name and type to its getter and setter for generic
 * access.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * The status of an account: its balance, limits and rates
 */
public class AccountStatusVO extends Bean {

    private static final long serialVersionUID = -687099771L;

    /**
     * The name string is "aRate" while the accessors are getARate and setARate; the descriptor
     * takes its name from this string, whereas standard JavaBeans name derivation from getARate
     * would yield "ARate".
     */
    public static final BasicProperty<BigDecimal, AccountStatusVO> A_RATE = new BasicProperty<>(AccountStatusVO.class, "aRate", BigDecimal.class, AccountStatusVO::getARate, AccountStatusVO::setARate);
    /**
     * accountId is a Long object, so it may be null when no id was set.
     */
    public static final BasicProperty<Long, AccountStatusVO> ACCOUNT_ID = new BasicProperty<>(AccountStatusVO.class, "accountId", Long.class, AccountStatusVO::getAccountId, AccountStatusVO::setAccountId);
    /**
     * availableBalance is stored apart from balance and reservedAmount, and nothing here
     * recomputes it when they change, so each value is set only by its own setter.
     */
    public static final BasicProperty<BigDecimal, AccountStatusVO> AVAILABLE_BALANCE = new BasicProperty<>(AccountStatusVO.class, "availableBalance", BigDecimal.class, AccountStatusVO::getAvailableBalance, AccountStatusVO::setAvailableBalance);
    public static final BasicProperty<BigDecimal, AccountStatusVO> BALANCE = new BasicProperty<>(AccountStatusVO.class, "balance", BigDecimal.class, AccountStatusVO::getBalance, AccountStatusVO::setBalance);
    public static final BasicProperty<BigDecimal, AccountStatusVO> CREDIT_LIMIT = new BasicProperty<>(AccountStatusVO.class, "creditLimit", BigDecimal.class, AccountStatusVO::getCreditLimit, AccountStatusVO::setCreditLimit);
    public static final BasicProperty<BigDecimal, AccountStatusVO> D_RATE = new BasicProperty<>(AccountStatusVO.class, "dRate", BigDecimal.class, AccountStatusVO::getDRate, AccountStatusVO::setDRate);
    /**
     * negativeSince stays null until set; nothing here sets or clears it when the balance changes
     * sign.
     */
    public static final BasicProperty<DateTime, AccountStatusVO> NEGATIVE_SINCE = new BasicProperty<>(AccountStatusVO.class, "negativeSince", DateTime.class, AccountStatusVO::getNegativeSince, AccountStatusVO::setNegativeSince);
    public static final BasicProperty<BigDecimal, AccountStatusVO> RATE_BALANCE_CORRECTION = new BasicProperty<>(AccountStatusVO.class, "rateBalanceCorrection", BigDecimal.class, AccountStatusVO::getRateBalanceCorrection, AccountStatusVO::setRateBalanceCorrection);
    public static final BasicProperty<BigDecimal, AccountStatusVO> RESERVED_AMOUNT = new BasicProperty<>(AccountStatusVO.class, "reservedAmount", BigDecimal.class, AccountStatusVO::getReservedAmount, AccountStatusVO::setReservedAmount);
    public static final BasicProperty<BigDecimal, AccountStatusVO> UPPER_CREDIT_LIMIT = new BasicProperty<>(AccountStatusVO.class, "upperCreditLimit", BigDecimal.class, AccountStatusVO::getUpperCreditLimit, AccountStatusVO::setUpperCreditLimit);
    public static final BasicProperty<BigDecimal, AccountStatusVO> VIRTUAL_RATED_BALANCE = new BasicProperty<>(AccountStatusVO.class, "virtualRatedBalance", BigDecimal.class, AccountStatusVO::getVirtualRatedBalance, AccountStatusVO::setVirtualRatedBalance);

    /**
     * All amounts are BigDecimal references that default to null, so a status with some values
     * unset returns null for them rather than zero.
     */
    private BigDecimal aRate;
    private Long accountId;
    private BigDecimal availableBalance;
    private BigDecimal balance;
    private BigDecimal creditLimit;
    private BigDecimal dRate;
    private DateTime negativeSince;
    private BigDecimal rateBalanceCorrection;
    private BigDecimal reservedAmount;
    private BigDecimal upperCreditLimit;
    private BigDecimal virtualRatedBalance;

    public BigDecimal getARate() {
        return aRate;
    }

    public Long getAccountId() {
        return accountId;
    }

    public BigDecimal getAvailableBalance() {
        return availableBalance;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    /**
     * Returns the stored dRate unchanged; it is not derived from aRate or from any balance here.
     */
    public BigDecimal getDRate() {
        return dRate;
    }

    public DateTime getNegativeSince() {
        return negativeSince;
    }

    public BigDecimal getRateBalanceCorrection() {
        return rateBalanceCorrection;
    }

    public BigDecimal getReservedAmount() {
        return reservedAmount;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    public BigDecimal getVirtualRatedBalance() {
        return virtualRatedBalance;
    }

    public void setARate(final BigDecimal aRate) {
        this.aRate = aRate;
    }

    public void setAccountId(final Long accountId) {
        this.accountId = accountId;
    }

    public void setAvailableBalance(final BigDecimal availableBalance) {
        this.availableBalance = availableBalance;
    }

    /**
     * Sets balance alone; availableBalance, reservedAmount and the credit limits keep their
     * previous values.
     */
    public void setBalance(final BigDecimal balance) {
        this.balance = balance;
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setDRate(final BigDecimal dRate) {
        this.dRate = dRate;
    }

    public void setNegativeSince(final DateTime negativeSince) {
        this.negativeSince = negativeSince;
    }

    /**
     * Stores the correction without applying it to balance or virtualRatedBalance.
     */
    public void setRateBalanceCorrection(final BigDecimal rateBalanceCorrection) {
        this.rateBalanceCorrection = rateBalanceCorrection;
    }

    public void setReservedAmount(final BigDecimal reservedAmount) {
        this.reservedAmount = reservedAmount;
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }

    /**
     * Like the other setters it accepts null and enforces no ordering between the balances and
     * limits.
     */
    public void setVirtualRatedBalance(final BigDecimal virtualRatedBalance) {
        this.virtualRatedBalance = virtualRatedBalance;
    }
}
