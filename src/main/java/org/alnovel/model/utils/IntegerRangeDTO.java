/*
 * Holds a range of Integer limits as two separate fields, reached through their getters and
 * setters or through the MAX and MIN properties; ModelHelper.integerRange sets both limits in one
 * call.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A range of integer numbers. Either limit may be null.
 */
public class IntegerRangeDTO extends Bean implements Range<Integer> {

    private static final long serialVersionUID = 3956337360044525321L;

    public static final BasicProperty<Integer, IntegerRangeDTO> MAX = new BasicProperty<>(IntegerRangeDTO.class, "max", Integer.class,
            IntegerRangeDTO::getMax, IntegerRangeDTO::setMax);
    public static final BasicProperty<Integer, IntegerRangeDTO> MIN = new BasicProperty<>(IntegerRangeDTO.class, "min", Integer.class,
            IntegerRangeDTO::getMin, IntegerRangeDTO::setMin);

    private Integer max;
    private Integer min;

    public IntegerRangeDTO() {
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    /**
     * Stores the value as given, null included; nothing here compares max with min.
     */
    public void setMax(final Integer max) {
        this.max = max;
    }

    public void setMin(final Integer min) {
        this.min = min;
    }
}
