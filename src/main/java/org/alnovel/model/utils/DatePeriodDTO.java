package org.alnovel.model.utils;

import java.util.Objects;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * A period between two dates, as edited or searched. Either limit may be null, for a period open on that side.
 */
public class DatePeriodDTO extends Bean implements IDatePeriod {

    private static final long serialVersionUID = 1953777807924084946L;

    public static final BasicProperty<DateTime, DatePeriodDTO> BEGIN = new BasicProperty<>(DatePeriodDTO.class, "begin", DateTime.class,
            DatePeriodDTO::getBegin, DatePeriodDTO::setBegin);
    public static final BasicProperty<DateTime, DatePeriodDTO> END = new BasicProperty<>(DatePeriodDTO.class, "end", DateTime.class,
            DatePeriodDTO::getEnd, DatePeriodDTO::setEnd);

    private DateTime begin;
    private DateTime end;

    public DatePeriodDTO() {
    }

    /**
     * Periods with the same limits are equal, so a preselected period finds its option
     */
    @Override
    public boolean equals(final Object obj) {
        return obj instanceof DatePeriodDTO && Objects.equals(begin, ((DatePeriodDTO) obj).begin) && Objects.equals(end, ((DatePeriodDTO) obj).end);
    }

    public DateTime getBegin() {
        return begin;
    }

    public DateTime getEnd() {
        return end;
    }

    @Override
    public int hashCode() {
        return Objects.hash(begin, end);
    }

    public void setBegin(final DateTime begin) {
        this.begin = begin;
    }

    public void setEnd(final DateTime end) {
        this.end = end;
    }
}
