package org.alnovel.model.utils;

/**
 * An amount of a {@link TimeField}, such as 3 days
 */
public interface ITimeInterval {

    /**
     * Returns whether the interval is given: with a field and a positive amount
     */
    static boolean isValid(final ITimeInterval interval) {
        return interval != null && interval.getField() != null && interval.getAmount() != null && interval.getAmount() > 0;
    }

    Integer getAmount();

    TimeField getField();
}
