package org.alnovel.model.utils;

/**
 * A period between two dates. Either limit may be null, for a period open on that side.
 */
public interface IDatePeriod {

    Object getBegin();

    Object getEnd();
}
