package org.alnovel.entities.utils;

import java.io.Serializable;
import java.util.Date;

import org.alnovel.model.utils.Range;

/**
 * A range of dates, such as the first and last logins of a user. Either limit may be null.
 */
public class DateRange implements Range<Date>, Serializable {

    private static final long serialVersionUID = 8035962366380957284L;

    private Date min;
    private Date max;

    public DateRange() {
    }

    public DateRange(final Date min, final Date max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public Date getMax() {
        return max;
    }

    @Override
    public Date getMin() {
        return min;
    }

    public void setMax(final Date max) {
        this.max = max;
    }

    public void setMin(final Date min) {
        this.min = min;
    }
}
