/*
 * Holds the sum, average and count of amounts in one currency as plain fields, and exposes each
 * field as a BasicProperty constant built from the field's name, type, getter and setter, so other
 * code can read or write a field through that constant. Nothing here computes or checks the
 * values: each setter stores its argument on its own, so an average need not equal sum divided by
 * count.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * The sum, average and count of amounts in a currency
 */
public class AmountSummaryVO extends Bean {

    private static final long serialVersionUID = -4076094534402492595L;

    public static final BasicProperty<BigDecimal, AmountSummaryVO> AVERAGE = new BasicProperty<>(AmountSummaryVO.class, "average", BigDecimal.class,
            AmountSummaryVO::getAverage, AmountSummaryVO::setAverage);
    public static final BasicProperty<Integer, AmountSummaryVO> COUNT = new BasicProperty<>(AmountSummaryVO.class, "count", Integer.class,
            AmountSummaryVO::getCount, AmountSummaryVO::setCount);
    public static final BasicProperty<CurrencyVO, AmountSummaryVO> CURRENCY = new BasicProperty<>(AmountSummaryVO.class, "currency", CurrencyVO.class,
            AmountSummaryVO::getCurrency, AmountSummaryVO::setCurrency);
    public static final BasicProperty<BigDecimal, AmountSummaryVO> SUM = new BasicProperty<>(AmountSummaryVO.class, "sum", BigDecimal.class,
            AmountSummaryVO::getSum, AmountSummaryVO::setSum);

    /**
     * Every field is null after the no-argument constructor; count is a boxed Integer, so a
     * summary whose count was never set reads null, not 0.
     */
    private BigDecimal average;
    private Integer count;
    private CurrencyVO currency;
    private BigDecimal sum;

    public AmountSummaryVO() {
    }

    public BigDecimal getAverage() {
        return average;
    }

    public Integer getCount() {
        return count;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setAverage(final BigDecimal average) {
        this.average = average;
    }

    public void setCount(final Integer count) {
        this.count = count;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setSum(final BigDecimal sum) {
        this.sum = sum;
    }
}
