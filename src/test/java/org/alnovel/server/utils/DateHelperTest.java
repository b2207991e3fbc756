/*
 * Checks DateHelper's period and interval arithmetic against fixed instants written as UTC ISO
 * text through iso, in UTC and in America/Sao_Paulo, to show that day and month boundaries follow
 * the time zone given. data and interval build the PredefinedPeriodData and TimeIntervalDTO
 * inputs. Periods end one millisecond before the next one begins, which is why every end is .999.
 * A few assertions compare with DateHelper.now(), so they check order relations rather than fixed
 * dates.
 */
package org.alnovel.server.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.alnovel.model.utils.PeriodType;
import org.alnovel.model.utils.PredefinedPeriodData;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.Pair;
import org.junit.jupiter.api.Test;

/**
 * The periods offered in account history and reports, and the date arithmetic of expirations
 */
public class DateHelperTest {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    /**
     * The asserted values place local midnight here at 03:00 UTC, three hours behind.
     */
    private static final TimeZone SAO_PAULO = TimeZone.getTimeZone("America/Sao_Paulo");

    @Test
    public void predefinedPeriods() {
        // Quarter 1 of 2024 runs from January 1 through the last millisecond of March 31.
        final Pair<Date, Date> quarter = DateHelper.createPeriod(data(PeriodType.QUARTER, 2024, 1), UTC);
        assertEquals(iso("2024-01-01T00:00:00.000Z"), quarter.getFirst());
        assertEquals(iso("2024-03-31T23:59:59.999Z"), quarter.getSecond());
        final Pair<Date, Date> february = DateHelper.createPeriod(data(PeriodType.MONTH, 2024, 2), SAO_PAULO);
        // Local midnight of February 1 in Sao Paulo is 03:00 UTC. The end is local 23:59:59.999 of
        // February 29, 2024 being a leap year, which is 02:59:59.999 UTC on March 1.
        assertEquals(iso("2024-02-01T03:00:00.000Z"), february.getFirst());
        assertEquals(iso("2024-03-01T02:59:59.999Z"), february.getSecond());
        // No type, year or number gives an open period, with both ends null.
        final Pair<Date, Date> custom = DateHelper.createPeriod(new PredefinedPeriodData(), UTC);
        assertNull(custom.getFirst());
        assertNull(custom.getSecond());

        // Backwards from the given period, across years
        final List<String> months = DateHelper.createPeriodRange(data(PeriodType.MONTH, 2024, 2), -3).stream()
                .map(p -> p.getYear() + "/" + p.getNumber()).collect(Collectors.toList());
        // A count of -3 yields three periods counted from the given one, going backwards, so
        // February, January and then December of the previous year.
        assertEquals(Arrays.asList("2024/2", "2024/1", "2023/12"), months);
        // For years the number stays null: 2024, 2023, 2022, and index 2 is 2022.
        assertEquals(data(PeriodType.YEAR, 2022, null), DateHelper.createPeriodRange(data(PeriodType.YEAR, 2024, null), -3).get(2));

        final PredefinedPeriodData lastMonth = DateHelper.getLastCompletedPeriod(PeriodType.MONTH, UTC);
        final Pair<Date, Date> period = DateHelper.createPeriod(lastMonth, UTC);
        // The last completed month has to end before the present moment.
        assertTrue(period.getSecond().before(DateHelper.now()));
        // Going back two from the present month gives the present month and then the previous one,
        // and index 1 is the same period as the last completed month.
        assertEquals(DateHelper.createPeriodRange(DateHelper.getPresentMonth(UTC), -2).get(1), lastMonth);
    }

    @Test
    public void periodsOfIntervals() {
        final TimeIntervalDTO year = interval(1, TimeField.YEARS);
        final Pair<Date, Date> including = DateHelper.periodIncluding(year, DateHelper.now());
        assertTrue(including.getFirst().before(DateHelper.now()) && including.getSecond().after(DateHelper.now()));
        // The start plus one year equals the inclusive end plus one millisecond, so the period is
        // exactly one year long.
        assertEquals(DateHelper.add(including.getFirst(), year), DateHelper.add(including.getSecond(), TimeField.MILLIS, 1));

        final Date begin = iso("2024-01-31T10:00:00.000Z");
        // A week from January 31 at 10:00 crosses into February and ends at 09:59:59.999 on
        // February 7, one millisecond before the same time a week later.
        assertEquals(iso("2024-02-07T09:59:59.999Z"), DateHelper.periodStartingAt(interval(1, TimeField.WEEKS), begin).getSecond());
        assertEquals(begin, DateHelper.subtract(DateHelper.add(begin, interval(3, TimeField.HOURS)), TimeField.HOURS, 3));
        // An interval with no amount and no field changes nothing.
        assertEquals(begin, DateHelper.add(begin, new TimeIntervalDTO()));
        // 2 hours × 60 minutes × 60 seconds × 1000 ms = 7,200,000 ms.
        assertEquals(2 * 60 * 60 * 1000L, DateHelper.getTime(interval(2, TimeField.HOURS)));
    }

    @Test
    public void daysInTimeZones() {
        // 01:30 UTC on March 10 is 22:30 on March 9 in Sao Paulo, so that local day runs from
        // 03:00 UTC on the 9th to 02:59:59.999 UTC on the 10th.
        final Date date = iso("2024-03-10T01:30:00.000Z");
        assertEquals(iso("2024-03-09T03:00:00.000Z"), DateHelper.shiftToBegin(date, SAO_PAULO));
        assertEquals(iso("2024-03-10T02:59:59.999Z"), DateHelper.shiftToEnd(date, SAO_PAULO));
        assertTrue(DateHelper.sameDay(SAO_PAULO, date, iso("2024-03-09T12:00:00.000Z")));
        // In UTC the same two instants fall on March 10 and March 9, so they are different days.
        assertFalse(DateHelper.sameDay(UTC, date, iso("2024-03-09T12:00:00.000Z")));
        // From 01:30 on the 10th to 13:30 on the 11th is 36 hours, and 36 / 24 = 1.5 days, a
        // fraction.
        assertEquals(1.5, DateHelper.daysBetween(date, iso("2024-03-11T13:30:00.000Z")));
        // The null is skipped, and the later of the two dates wins.
        assertEquals(date, DateHelper.latest(null, iso("2024-01-01T00:00:00.000Z"), date));
    }

    private static PredefinedPeriodData data(final PeriodType type, final Integer year, final Integer number) {
        final PredefinedPeriodData data = new PredefinedPeriodData();
        data.setType(type);
        data.setYear(year);
        data.setNumber(number);
        return data;
    }

    private static TimeIntervalDTO interval(final int amount, final TimeField field) {
        final TimeIntervalDTO interval = new TimeIntervalDTO();
        interval.setAmount(amount);
        interval.setField(field);
        return interval;
    }

    /**
     * The text ends with Z, so each instant is fixed in UTC whatever the JVM's default zone.
     */
    private static Date iso(final String text) {
        return Date.from(java.time.Instant.parse(text));
    }
}
