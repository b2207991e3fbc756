package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The rates of an account at a date. The a-rate is kept as the emission date, the date at which units of the current
 * average age were created, and the d-rate as the expiration date, at which the units run out. Rates which are not
 * enabled or not visible are null.
 */
public class RatesData {

    private Date date;
    private BigDecimal balance;
    private Date emissionDate;
    private Date expirationDate;
    private BigDecimal aRate;
    private BigDecimal dRate;
    private BigDecimal virtualRatedBalance;
    private BigDecimal rateBalanceCorrection;

    public BigDecimal getARate() {
        return aRate;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public Date getDate() {
        return date;
    }

    public BigDecimal getDRate() {
        return dRate;
    }

    public Date getEmissionDate() {
        return emissionDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * The difference between the balance and the virtual rated balance
     */
    public BigDecimal getRateBalanceCorrection() {
        return rateBalanceCorrection;
    }

    /**
     * The positive balance which the rates apply to
     */
    public BigDecimal getVirtualRatedBalance() {
        return virtualRatedBalance;
    }

    public void setARate(final BigDecimal aRate) {
        this.aRate = aRate;
    }

    public void setBalance(final BigDecimal balance) {
        this.balance = balance;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setDRate(final BigDecimal dRate) {
        this.dRate = dRate;
    }

    public void setEmissionDate(final Date emissionDate) {
        this.emissionDate = emissionDate;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setRateBalanceCorrection(final BigDecimal rateBalanceCorrection) {
        this.rateBalanceCorrection = rateBalanceCorrection;
    }

    public void setVirtualRatedBalance(final BigDecimal virtualRatedBalance) {
        this.virtualRatedBalance = virtualRatedBalance;
    }
}
