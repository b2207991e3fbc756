/*
 * JPA subclass of BaseAccountLimitLog, stored under the discriminator PAYMENT_AMOUNT, that records
 * four payment amount limits: per payment, per day, per week and per month. The four are
 * independent nullable columns, and nothing here checks how they compare, for instance a daily
 * limit against the monthly one.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A change of the payment amount limits of an account. A null limit means unlimited.
 */
@Entity
@DiscriminatorValue("PAYMENT_AMOUNT")
public class AccountPaymentAmountLimitLog extends BaseAccountLimitLog {

    private static final long serialVersionUID = 6358306347398713380L;

    /**
     * The per-payment limit, with precision 21 and scale 6 allowing 15 integer digits and 6
     * decimals.
     */
    @Column(name = "max_limit", precision = 21, scale = 6)
    private BigDecimal maxLimit;

    /**
     * The per-day limit, with the same precision and scale.
     */
    @Column(name = "max_per_day_limit", precision = 21, scale = 6)
    private BigDecimal maxPerDayLimit;

    /**
     * The per-week limit.
     */
    @Column(name = "max_per_week_limit", precision = 21, scale = 6)
    private BigDecimal maxPerWeekLimit;

    /**
     * The per-month limit.
     */
    @Column(name = "max_per_month_limit", precision = 21, scale = 6)
    private BigDecimal maxPerMonthLimit;

    public BigDecimal getMaxLimit() {
        return maxLimit;
    }

    public BigDecimal getMaxPerDayLimit() {
        return maxPerDayLimit;
    }

    public BigDecimal getMaxPerMonthLimit() {
        return maxPerMonthLimit;
    }

    public BigDecimal getMaxPerWeekLimit() {
        return maxPerWeekLimit;
    }

    public void setMaxLimit(final BigDecimal maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setMaxPerDayLimit(final BigDecimal maxPerDayLimit) {
        this.maxPerDayLimit = maxPerDayLimit;
    }

    public void setMaxPerMonthLimit(final BigDecimal maxPerMonthLimit) {
        this.maxPerMonthLimit = maxPerMonthLimit;
    }

    public void setMaxPerWeekLimit(final BigDecimal maxPerWeekLimit) {
        this.maxPerWeekLimit = maxPerWeekLimit;
    }

}
