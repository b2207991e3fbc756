package org.alnovel.entities.utils;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;

/**
 * An amount of a time field, such as 3 days, embedded in the entities that store one
 */
@Embeddable
public class TimeInterval implements ITimeInterval, Comparable<TimeInterval>, Serializable {

    private static final long serialVersionUID = -4405227218307963417L;

    public static final TimeInterval HALF_DAY = new TimeInterval(12, TimeField.HOURS);
    public static final TimeInterval ONE_DAY = new TimeInterval(1, TimeField.DAYS);
    public static final TimeInterval ONE_HOUR = new TimeInterval(1, TimeField.HOURS);
    public static final TimeInterval ONE_MONTH = new TimeInterval(1, TimeField.MONTHS);
    public static final TimeInterval ONE_WEEK = new TimeInterval(1, TimeField.WEEKS);
    public static final TimeInterval ONE_YEAR = new TimeInterval(1, TimeField.YEARS);

    @Column(name = "amount")
    private Integer amount;

    @Enumerated(EnumType.STRING)
    @Column(name = "field", length = 10)
    private TimeField field;

    public TimeInterval() {
    }

    public TimeInterval(final Integer amount, final TimeField field) {
        this.amount = amount;
        this.field = field;
    }

    /**
     * Compares by length in milliseconds. An invalid interval (see {@link #isValid()}) is longer than any valid one.
     */
    @Override
    public int compareTo(final TimeInterval other) {
        final boolean valid = isValid();
        final boolean otherValid = other != null && other.isValid();
        if (valid != otherValid) {
            return valid ? -1 : 1;
        }
        return valid ? Long.compare(getMilliseconds(), other.getMilliseconds()) : 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof TimeInterval)) {
            return false;
        }
        final TimeInterval other = (TimeInterval) obj;
        return Objects.equals(amount, other.amount) && field == other.field;
    }

    @Override
    public Integer getAmount() {
        return amount;
    }

    @Override
    public TimeField getField() {
        return field;
    }

    /**
     * Returns the length of the interval in milliseconds, with the estimated length of months and years
     */
    public long getMilliseconds() {
        return DateHelper.getTime(this);
    }

    @Override
    public int hashCode() {
        return Objects.hash(amount, field);
    }

    /**
     * Returns whether the interval is given: with a field and a positive amount
     */
    public boolean isValid() {
        return ITimeInterval.isValid(this);
    }

    public void setAmount(final Integer amount) {
        this.amount = amount;
    }

    public void setField(final TimeField field) {
        this.field = field;
    }

    @Override
    public String toString() {
        return amount + " " + field;
    }
}
