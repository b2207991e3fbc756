/*
 * Holds a period as begin and end DateTime values; either may stay null to leave that side open,
 * and nothing orders begin before end.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * A period between two dates, either of them open
 */
public class DatePeriod implements RestModel {

    private DateTime begin;
    private DateTime end;

    public DateTime getBegin() {
        return begin;
    }

    public void setBegin(final DateTime begin) {
        this.begin = begin;
    }

    public DateTime getEnd() {
        return end;
    }

    public void setEnd(final DateTime end) {
        this.end = end;
    }
}
