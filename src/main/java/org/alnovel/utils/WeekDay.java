package org.alnovel.utils;

/**
 * The days of the week, from Sunday, as in {@link java.util.Calendar#DAY_OF_WEEK}
 */
public enum WeekDay {

    SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

    /**
     * Returns the week day for the given value of {@link java.util.Calendar#DAY_OF_WEEK}, from 1 (Sunday) to 7 (Saturday)
     */
    public static WeekDay fromCalendar(final int dayOfWeek) {
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            throw new IllegalArgumentException("Invalid day of week: " + dayOfWeek);
        }
        return values()[dayOfWeek - 1];
    }

    /**
     * Returns the value of {@link java.util.Calendar#DAY_OF_WEEK} for this week day
     */
    public int toCalendar() {
        return ordinal() + 1;
    }
}
