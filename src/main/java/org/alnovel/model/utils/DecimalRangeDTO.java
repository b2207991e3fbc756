/*
 * Holds a range of BigDecimal limits as two separate fields, each reached either through its
 * getter and setter or through the MAX and MIN properties, which bind the property name and type
 * to those same accessors; ModelHelper.decimalRange fills both limits in one call.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A range of decimal numbers. Either limit may be null.
 */
public class DecimalRangeDTO extends Bean implements Range<BigDecimal> {

    private static final long serialVersionUID = -3481868769148000528L;

    public static final BasicProperty<BigDecimal, DecimalRangeDTO> MAX = new BasicProperty<>(DecimalRangeDTO.class, "max", BigDecimal.class,
            DecimalRangeDTO::getMax, DecimalRangeDTO::setMax);
    public static final BasicProperty<BigDecimal, DecimalRangeDTO> MIN = new BasicProperty<>(DecimalRangeDTO.class, "min", BigDecimal.class,
            DecimalRangeDTO::getMin, DecimalRangeDTO::setMin);

    private BigDecimal max;
    private BigDecimal min;

    public DecimalRangeDTO() {
    }

    public BigDecimal getMax() {
        return max;
    }

    public BigDecimal getMin() {
        return min;
    }

    /**
     * Stores the value as given; nothing here compares max with min.
     */
    public void setMax(final BigDecimal max) {
        this.max = max;
    }

    public void setMin(final BigDecimal min) {
        this.min = min;
    }
}
