/*
 * Holds one search criterion for a field of generic type F, with a slot for each kind of value:
 * Boolean, String, date period, decimal range and integer range. Subclasses choose what F is.
 * Every slot starts null, and no setter clears the others, so which slot carries the value is left
 * to the caller and to the code that reads it.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.Bean;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * A value of a field used in a search: a text, a boolean, or a range of numbers or dates
 */
public abstract class BaseValueForSearchDTO<F> extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * A Boolean object, so null stays distinct from false, giving three states.
     */
    private Boolean booleanValue;
    private DatePeriodDTO datePeriod;
    private DecimalRangeDTO decimalRange;
    private F field;
    private IntegerRangeDTO integerRange;
    private String stringValue;

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public DatePeriodDTO getDatePeriod() {
        return datePeriod;
    }

    public DecimalRangeDTO getDecimalRange() {
        return decimalRange;
    }

    public F getField() {
        return field;
    }

    public IntegerRangeDTO getIntegerRange() {
        return integerRange;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setBooleanValue(final Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public void setDatePeriod(final DatePeriodDTO datePeriod) {
        this.datePeriod = datePeriod;
    }

    public void setDecimalRange(final DecimalRangeDTO decimalRange) {
        this.decimalRange = decimalRange;
    }

    public void setField(final F field) {
        this.field = field;
    }

    public void setIntegerRange(final IntegerRangeDTO integerRange) {
        this.integerRange = integerRange;
    }

    public void setStringValue(final String stringValue) {
        this.stringValue = stringValue;
    }
}
