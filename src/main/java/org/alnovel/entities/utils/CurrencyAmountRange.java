/*
 * Maps a currency together with optional min and max amounts as columns of the entity that embeds
 * it. It can be built from any Range of BigDecimal plus a currency; the limits are copied as they
 * are, with no check on their order and no scaling.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.model.utils.Range;

/**
 * A range of amounts in a currency, embedded in the entities that store one. Either limit may be null.
 */
@Embeddable
public class CurrencyAmountRange implements Range<BigDecimal>, HasCurrency, Serializable {

    private static final long serialVersionUID = -2695218707000335412L;

    /**
     * The currency is a link to another entity, stored as currency_id in the embedding table.
     */
    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    /**
     * Precision 15 and scale 6 leave 9 digits before the decimal point, so values up to
     * 999999999.999999 fit.
     */
    @Column(name = "min", precision = 15, scale = 6)
    private BigDecimal min;

    @Column(name = "max", precision = 15, scale = 6)
    private BigDecimal max;

    public CurrencyAmountRange() {
    }

    /**
     * When range is null, both limits stay null, which makes the range unbounded on both sides.
     */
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
