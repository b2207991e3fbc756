/*
 * Tests TimeInterval ordering and length, the month that DatePeriod.periodIncluding builds around
 * a date, and the padding done by NumberGeneration.
 */
package org.alnovel.entities.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.alnovel.model.utils.TimeField;
import org.junit.jupiter.api.Test;

/**
 * The time rules of the embedded values: the smallest session timeout, the periods of limits per month, and the generated
 * numbers
 */
public class TimeIntervalAndPeriodTest {

    @Test
    public void intervalsCompareByLengthAndInvalidOnesAreLongest() {
        final TimeInterval quarterHour = new TimeInterval(15, TimeField.MINUTES);
        assertTrue(quarterHour.compareTo(TimeInterval.ONE_HOUR) < 0);
        assertTrue(TimeInterval.ONE_DAY.compareTo(new TimeInterval(20, TimeField.HOURS)) > 0);
        // Zero years compares greater than 15 minutes, so it is not ordered by its zero length.
        assertTrue(quarterHour.compareTo(new TimeInterval(0, TimeField.YEARS)) < 0);
        // A null amount makes the interval invalid.
        assertFalse(new TimeInterval(null, TimeField.DAYS).isValid());
        // 90 minutes is 5,400,000 milliseconds.
        assertEquals(90 * 60 * 1000L, new TimeInterval(90, TimeField.MINUTES).getMilliseconds());
    }

    @Test
    public void periodIncludingAMonthGoesFromItsFirstToItsLastMoment() {
        final Date date = new GregorianCalendar(2024, Calendar.FEBRUARY, 14, 10, 30).getTime();
        final DatePeriod period = DatePeriod.periodIncluding(TimeInterval.ONE_MONTH, date);
        assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 1).getTime(), period.getBegin());
        // The end is the last millisecond of February, the first instant of March minus 1, which
        // is why March 1 itself is excluded just below.
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 1).getTime().getTime() - 1, period.getEnd().getTime());
        assertTrue(period.includes(date));
        assertFalse(period.includes(new GregorianCalendar(2024, Calendar.MARCH, 1).getTime()));
        assertTrue(new DatePeriod().isEmpty());
    }

    @Test
    public void numbersArePaddedBetweenPrefixAndSuffix() {
        // 123 is padded to 6 digits as 000123 between prefix and suffix.
        assertEquals("ORD-000123/24", new NumberGeneration("ORD-", 6, "/24").generate(123L));
        // Padding is a minimum: 1234567 with 3 digits isn't truncated, and null prefix and suffix
        // add nothing.
        assertEquals("1234567", new NumberGeneration(null, 3, null).generate(1234567L));
    }
}
