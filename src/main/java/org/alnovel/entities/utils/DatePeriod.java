package org.alnovel.entities.utils;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.model.utils.IDatePeriod;
import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.Pair;

/**
 * A period between two dates, embedded in the entities that store one. Either limit may be null, for a period open on that side.
 */
@Embeddable
public class DatePeriod implements IDatePeriod, Serializable {

    private static final long serialVersionUID = 6512009431584326017L;

    /**
     * Returns the period of the given interval which includes the date, as {@link DateHelper#periodIncluding(ITimeInterval, Date)}
     */
    public static DatePeriod periodIncluding(final ITimeInterval interval, final Date date) {
        return new DatePeriod(DateHelper.periodIncluding(interval, date));
    }

    /**
     * Returns the period of the given interval which starts at the date
     */
    public static DatePeriod periodStartingAt(final ITimeInterval interval, final Date begin) {
        return new DatePeriod(DateHelper.periodStartingAt(interval, begin));
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "begin_date")
    private Date begin;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date end;

    public DatePeriod() {
    }

    public DatePeriod(final Date begin, final Date end) {
        this.begin = begin;
        this.end = end;
    }

    /**
     * Creates a period from the first and last dates of a pair
     */
    public DatePeriod(final Pair<Date, Date> pair) {
        this(pair == null ? null : pair.getFirst(), pair == null ? null : pair.getSecond());
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof DatePeriod)) {
            return false;
        }
        final DatePeriod other = (DatePeriod) obj;
        return Objects.equals(begin, other.begin) && Objects.equals(end, other.end);
    }

    @Override
    public Date getBegin() {
        return begin;
    }

    @Override
    public Date getEnd() {
        return end;
    }

    @Override
    public int hashCode() {
        return Objects.hash(begin, end);
    }

    /**
     * Returns whether the date is in this period, both limits included. A null limit doesn't restrict.
     */
    public boolean includes(final Date date) {
        return date != null && (begin == null || !date.before(begin)) && (end == null || !date.after(end));
    }

    /**
     * Returns whether this period has no dates
     */
    public boolean isEmpty() {
        return begin == null && end == null;
    }

    public void setBegin(final Date begin) {
        this.begin = begin;
    }

    public void setEnd(final Date end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "[" + begin + ", " + end + "]";
    }
}
