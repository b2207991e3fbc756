/*
 * Checks DateTime, whose months are zero based, so 1 is February. add carries milliseconds over
 * into days, months and years, including leap years. duplicate keeps the original apart from
 * changes to the copy, and equality and ordering follow the moment. parse reads back what toString
 * writes and rejects dates that don't exist.
 */
package org.alnovel.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The arithmetic and the text form of the dates that travel between the server and the client
 */
public class DateTimeTest {

    /**
     * February 29, 2024 at 23:59:59 plus 1000 ms lands on March 1; 2100 is divisible by 100 but
     * not by 400, so its February has 28 days.
     */
    @Test
    public void addCarriesOverDaysMonthsAndYears() {
        // One second after the last moment of a leap February
        assertEquals("2024-03-01T00:00:00.000", new DateTime(2024, 1, 29, 23, 59, 59, 0).add(1000).toString());
        // Across the end of a year, and back
        final DateTime newYear = new DateTime(2023, 11, 31, 23, 0, 0, 0).add(2 * 3600 * 1000L);
        // Month 11 is December, so two hours after 23:00 on December 31 is 01:00 on January 1.
        assertEquals("2024-01-01T01:00:00.000", newYear.toString());
        // A negative amount goes back across the year just as a positive one goes forward.
        assertEquals("2023-12-31T23:00:00.000", newYear.add(-2 * 3600 * 1000L).toString());
        // 2100 isn't a leap year
        assertEquals("2100-03-01T00:00:00.000", new DateTime(2100, 1, 28, 0, 0, 0, 0).add(24 * 3600 * 1000L).toString());
    }

    @Test
    public void duplicateIsIndependentAndComparesByMoment() {
        final DateTime submission = new DateTime(2024, 4, 10, 8, 30, 0, 0);
        // add works on the copy from duplicate, and the next line shows the original still has 0
        // milliseconds.
        final DateTime later = submission.duplicate().add(500);
        assertEquals(0, submission.getMilliseconds());
        assertTrue(later.after(submission));
        assertTrue(submission.before(later));
        // Two DateTime objects built separately from the same fields are equal.
        assertEquals(submission, new DateTime(2024, 4, 10, 8, 30, 0, 0));
    }

    @Test
    public void parseReadsWhatToStringWrites() {
        // The zone in brackets is kept as its name, and milliseconds are read from the three
        // digits after the dot.
        final DateTime dateTime = DateTime.parse("2024-02-29T13:45:10.250[Europe/Lisbon]");
        assertEquals(2024, dateTime.getYear());
        // Zero based: 1 is February.
        assertEquals(1, dateTime.getMonth());
        assertEquals(29, dateTime.getDate());
        assertEquals(250, dateTime.getMilliseconds());
        assertEquals("Europe/Lisbon", dateTime.getTimeZone());
        // Writing, reading and writing again gives the same text, zone included.
        assertEquals(dateTime.toString(), DateTime.parse(dateTime.toString()).toString());
        assertEquals("2024-02-29", dateTime.toDateString());
        // A date alone, and an offset that is ignored
        assertEquals("2024-05-01T00:00:00.000", DateTime.parse("2024-05-01").toString());
        assertEquals("2024-05-01T10:20:00.000", DateTime.parse("2024-05-01T10:20Z").toString());
        // Blank text yields null, not an exception.
        assertNull(DateTime.parse(" "));
    }

    @Test
    public void parseRejectsInvalidDates() {
        // 2023 isn't a leap year, so February 29 doesn't exist; month 13 and hour 25 are out of
        // range, and text that isn't a date at all is refused the same way.
        assertThrows(IllegalArgumentException.class, () -> DateTime.parse("2023-02-29"));
        assertThrows(IllegalArgumentException.class, () -> DateTime.parse("2023-13-01"));
        assertThrows(IllegalArgumentException.class, () -> DateTime.parse("2023-01-01T25:00"));
        assertThrows(IllegalArgumentException.class, () -> DateTime.parse("yesterday"));
    }
}
