package org.alnovel.model.utils;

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

    public DateTime getBegin() {
        return begin;
    }

    public DateTime getEnd() {
        return end;
    }

    public void setBegin(final DateTime begin) {
        this.begin = begin;
    }

    public void setEnd(final DateTime end) {
        this.end = end;
    }
}
