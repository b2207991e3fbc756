package org.alnovel.entities.utils;

import java.io.Serializable;
import java.math.BigDecimal;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.model.utils.Range;

/**
 * A range of amounts in a currency. Either limit may be null.
 */
public class CurrencyAmountRange implements Range<BigDecimal>, HasCurrency, Serializable {

    private static final long serialVersionUID = -2695218707000335412L;

    private Currency currency;
    private BigDecimal min;
    private BigDecimal max;

    public CurrencyAmountRange() {
    }

    public CurrencyAmountRange(final Currency currency, final Range<BigDecimal> range) {
        this.currency = currency;
        if (range != null) {
            min = range.getMin();
            max = range.getMax();
        }
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public BigDecimal getMax() {
        return max;
    }

    @Override
    public BigDecimal getMin() {
        return min;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setMax(final BigDecimal max) {
        this.max = max;
    }

    public void setMin(final BigDecimal min) {
        this.min = min;
    }
}
