package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

/**
 * A change of the payment amount limits of an account. A null limit means unlimited.
 */
@Entity
@DiscriminatorValue("PAYMENT_AMOUNT")
@Getter
@Setter
public class AccountPaymentAmountLimitLog extends BaseAccountLimitLog {

    private static final long serialVersionUID = 6358306347398713380L;

    @Column(name = "max_limit", precision = 21, scale = 6)
    private BigDecimal maxLimit;

    @Column(name = "max_per_day_limit", precision = 21, scale = 6)
    private BigDecimal maxPerDayLimit;

    @Column(name = "max_per_week_limit", precision = 21, scale = 6)
    private BigDecimal maxPerWeekLimit;

    @Column(name = "max_per_month_limit", precision = 21, scale = 6)
    private BigDecimal maxPerMonthLimit;
}
