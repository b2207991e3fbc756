package org.alnovel.model.utils;

import java.io.Serializable;
import java.util.Date;

import org.alnovel.utils.IDate;

/**
 * A date, such as the value of a custom field of type date, wrapped to travel as an {@link IDate}
 */
public class DateWrapper implements IDate, Serializable {

    private static final long serialVersionUID = 2941733617356389154L;

    /**
     * Returns the date wrapped, or null for null
     */
    public static DateWrapper instance(final Date date) {
        if (date == null) {
            return null;
        }
        final DateWrapper wrapper = new DateWrapper();
        wrapper.date = date;
        return wrapper;
    }

    private Date date;

    public DateWrapper() {
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof DateWrapper && (date == null ? ((DateWrapper) obj).date == null : date.equals(((DateWrapper) obj).date));
    }

    public Date getDate() {
        return date;
    }

    @Override
    public int hashCode() {
        return date == null ? 0 : date.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(date);
    }
}
