package org.alnovel.server.rest.model;

import java.math.BigDecimal;

/**
 * A range of decimal numbers, either of its ends open
 */
public class DecimalRange implements RestModel {

    private BigDecimal min;
    private BigDecimal max;

    public BigDecimal getMin() {
        return min;
    }

    public void setMin(final BigDecimal min) {
        this.min = min;
    }

    public BigDecimal getMax() {
        return max;
    }

    public void setMax(final BigDecimal max) {
        this.max = max;
    }
}
