/*
 * Holds a lower and an upper amount plus the currency both are in, as the Range of BigDecimal
 * limits this class implements; the CURRENCY, MAX and MIN constants expose each field through a
 * property built from its getter and setter.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * A range of amounts in a currency. Either limit may be null.
 */
public class CurrencyAmountRangeDTO extends Bean implements Range<BigDecimal> {

    private static final long serialVersionUID = -520442952085073801L;

    public static final BasicProperty<CurrencyVO, CurrencyAmountRangeDTO> CURRENCY = new BasicProperty<>(CurrencyAmountRangeDTO.class, "currency", CurrencyVO.class,
            CurrencyAmountRangeDTO::getCurrency, CurrencyAmountRangeDTO::setCurrency);
    public static final BasicProperty<BigDecimal, CurrencyAmountRangeDTO> MAX = new BasicProperty<>(CurrencyAmountRangeDTO.class, "max", BigDecimal.class,
            CurrencyAmountRangeDTO::getMax, CurrencyAmountRangeDTO::setMax);
    public static final BasicProperty<BigDecimal, CurrencyAmountRangeDTO> MIN = new BasicProperty<>(CurrencyAmountRangeDTO.class, "min", BigDecimal.class,
            CurrencyAmountRangeDTO::getMin, CurrencyAmountRangeDTO::setMin);

    /**
     * One currency serves both limits, so min and max are always read in the same currency.
     */
    private CurrencyVO currency;
    /**
     * min and max are set independently, and nothing here checks that min is not above max or that
     * either fits the currency's precision.
     */
    private BigDecimal max;
    private BigDecimal min;

    public CurrencyAmountRangeDTO() {
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public BigDecimal getMax() {
        return max;
    }

    public BigDecimal getMin() {
        return min;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setMax(final BigDecimal max) {
        this.max = max;
    }

    public void setMin(final BigDecimal min) {
        this.min = min;
    }
}
