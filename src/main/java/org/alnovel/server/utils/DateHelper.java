package org.alnovel.server.utils;

import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.model.utils.PeriodType;
import org.alnovel.model.utils.PredefinedPeriodData;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Pair;

/**
 * Helper methods for dates on the server. A null time zone means the JVM's default one.
 * <p>
 * A {@link PredefinedPeriodData} is read as: {@link PeriodType#DAY} the day number (day of year)
 * of the year, {@link PeriodType#WEEK} the week number of the year, {@link PeriodType#MONTH} the
 * month (1 to 12) of the year, {@link PeriodType#QUARTER} the quarter (1 to 4) of the year,
 * {@link PeriodType#YEAR} the year, and {@link PeriodType#LAST_MONTHS} the given number of months
 * up to today. One without type is a custom period.
 */
public final class DateHelper {

    /**
     * Returns the date plus the given amount of the given field
     */
    public static Date add(final Date date, final TimeField field, final int amount) {
        if (date == null) {
            return null;
        }
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(getCalendarField(field), amount);
        return cal.getTime();
    }

    /**
     * Returns the date plus the given interval. An interval without field or amount adds nothing.
     */
    public static Date add(final Date date, final ITimeInterval interval) {
        if (interval == null || interval.getField() == null || interval.getAmount() == null) {
            return date;
        }
        return add(date, interval.getField(), interval.getAmount());
    }

    /**
     * Returns the period of the given data, as the first and last moments. A custom period (without
     * type) has both null.
     */
    public static Pair<Date, Date> createPeriod(final PredefinedPeriodData data, final TimeZone timeZone) {
        if (data == null || data.getType() == null || data.getYear() == null) {
            return Pair.create(null, null);
        }
        final Calendar cal = calendar(timeZone);
        final int number = data.getNumber() == null ? 1 : data.getNumber();
        final Calendar begin = calendar(timeZone);
        begin.clear();
        begin.set(Calendar.YEAR, data.getYear());
        final TimeField length;
        int amount = 1;
        switch (data.getType()) {
            case DAY:
                begin.set(Calendar.DAY_OF_YEAR, number);
                length = TimeField.DAYS;
                break;
            case WEEK:
                begin.set(Calendar.WEEK_OF_YEAR, number);
                begin.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
                length = TimeField.WEEKS;
                break;
            case MONTH:
                begin.set(Calendar.MONTH, number - 1);
                length = TimeField.MONTHS;
                break;
            case QUARTER:
                begin.set(Calendar.MONTH, (number - 1) * 3);
                length = TimeField.MONTHS;
                amount = 3;
                break;
            case LAST_MONTHS:
                final Date end = shiftToEnd(cal.getTime(), timeZone);
                cal.add(Calendar.MONTH, -number);
                return Pair.create(shiftToBegin(cal.getTime(), timeZone), end);
            default:
                length = TimeField.YEARS;
                break;
        }
        final Date first = begin.getTime();
        begin.add(getCalendarField(length), amount);
        begin.add(Calendar.MILLISECOND, -1);
        return Pair.create(first, begin.getTime());
    }

    /**
     * Returns the given period followed by the previous ones (negative count) or the next ones
     * (positive count), as many as the absolute count. Only month, quarter and year periods have
     * others; other periods give a list with only themselves.
     */
    public static List<PredefinedPeriodData> createPeriodRange(final PredefinedPeriodData data, final int count) {
        final List<PredefinedPeriodData> result = new ArrayList<>();
        final int step = count < 0 ? -1 : 1;
        final PeriodType type = data.getType();
        final int perYear = type == PeriodType.MONTH ? 12 : type == PeriodType.QUARTER ? 4 : 1;
        final boolean ranged = type == PeriodType.MONTH || type == PeriodType.QUARTER || type == PeriodType.YEAR;
        for (int i = 0; i < Math.max(1, Math.abs(count)) && (i == 0 || ranged); i++) {
            if (type == PeriodType.YEAR) {
                result.add(predefined(type, data.getYear() + i * step, null));
            } else if (ranged) {
                final int index = data.getYear() * perYear + data.getNumber() - 1 + i * step;
                result.add(predefined(type, Math.floorDiv(index, perYear), Math.floorMod(index, perYear) + 1));
            } else {
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Returns the number of days between both dates, with the fraction of a day
     */
    public static double daysBetween(final Date begin, final Date end) {
        return (end.getTime() - begin.getTime()) / (double) DateUtils.MILLIS_PER_DAY;
    }

    /**
     * Returns the {@link Calendar} field constant of the given field
     */
    public static int getCalendarField(final TimeField field) {
        switch (field) {
            case MILLIS:
                return Calendar.MILLISECOND;
            case SECONDS:
                return Calendar.SECOND;
            case MINUTES:
                return Calendar.MINUTE;
            case HOURS:
                return Calendar.HOUR_OF_DAY;
            case DAYS:
                return Calendar.DATE;
            case WEEKS:
                return Calendar.WEEK_OF_YEAR;
            case MONTHS:
                return Calendar.MONTH;
            default:
                return Calendar.YEAR;
        }
    }

    /**
     * Returns the last completed month, quarter or year (given by type) before today
     */
    public static PredefinedPeriodData getLastCompletedPeriod(final PeriodType type, final TimeZone timeZone) {
        final PredefinedPeriodData present = type == PeriodType.YEAR ? getPresentYear(timeZone)
                : type == PeriodType.QUARTER ? predefined(type, calendar(timeZone).get(Calendar.YEAR), calendar(timeZone).get(Calendar.MONTH) / 3 + 1)
                        : getPresentMonth(timeZone);
        return createPeriodRange(present, -2).get(1);
    }

    /**
     * Returns the period of the given number of months up to today
     */
    public static PredefinedPeriodData getLastMonthsRange(final int months, final TimeZone timeZone) {
        return predefined(PeriodType.LAST_MONTHS, calendar(timeZone).get(Calendar.YEAR), months);
    }

    public static PredefinedPeriodData getPresentMonth(final TimeZone timeZone) {
        final Calendar cal = calendar(timeZone);
        return predefined(PeriodType.MONTH, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
    }

    public static PredefinedPeriodData getPresentYear(final TimeZone timeZone) {
        return predefined(PeriodType.YEAR, calendar(timeZone).get(Calendar.YEAR), null);
    }

    /**
     * Returns the {@link TemporalUnit} of the given field
     */
    public static TemporalUnit getTemporalUnit(final TimeField field) {
        switch (field) {
            case MILLIS:
                return ChronoUnit.MILLIS;
            case SECONDS:
                return ChronoUnit.SECONDS;
            case MINUTES:
                return ChronoUnit.MINUTES;
            case HOURS:
                return ChronoUnit.HOURS;
            case DAYS:
                return ChronoUnit.DAYS;
            case WEEKS:
                return ChronoUnit.WEEKS;
            case MONTHS:
                return ChronoUnit.MONTHS;
            default:
                return ChronoUnit.YEARS;
        }
    }

    public static PredefinedPeriodData getThisWeek(final TimeZone timeZone) {
        final Calendar cal = calendar(timeZone);
        // The week belongs to its week-based year
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        return predefined(PeriodType.WEEK, cal.getWeekYear(), cal.get(Calendar.WEEK_OF_YEAR));
    }

    /**
     * Returns the interval in milliseconds, with the estimated length of months and years
     */
    public static long getTime(final ITimeInterval interval) {
        final long amount = interval.getAmount() == null ? 0 : interval.getAmount();
        return amount * getTemporalUnit(interval.getField()).getDuration().toMillis();
    }

    public static PredefinedPeriodData getToday(final TimeZone timeZone) {
        final Calendar cal = calendar(timeZone);
        return predefined(PeriodType.DAY, cal.get(Calendar.YEAR), cal.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Returns the latest of the given dates, ignoring nulls
     */
    public static Date latest(final Date... dates) {
        Date result = null;
        for (final Date date : dates) {
            if (date != null && (result == null || date.after(result))) {
                result = date;
            }
        }
        return result;
    }

    public static Date now() {
        return new Date();
    }

    /**
     * Returns a period with both given dates
     */
    public static DatePeriodDTO period(final DateTime begin, final DateTime end) {
        final DatePeriodDTO period = new DatePeriodDTO();
        period.setBegin(begin);
        period.setEnd(end);
        return period;
    }

    /**
     * Returns the period of the given interval which includes the date, the periods being counted
     * from the start of the interval's field: for one year, from January 1st to December 31st
     */
    public static Pair<Date, Date> periodIncluding(final ITimeInterval interval, final Date date) {
        final TimeField field = interval.getField();
        final int amount = Math.max(1, interval.getAmount() == null ? 1 : interval.getAmount());
        final int calendarField = getCalendarField(field);
        final Calendar cal = Calendar.getInstance();
        if (calendarField == Calendar.WEEK_OF_YEAR) {
            cal.setTime(DateUtils.truncate(date, Calendar.DATE));
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        } else {
            cal.setTime(DateUtils.truncate(date, calendarField));
        }
        // With an amount above 1, periods start at the multiples of the amount
        final int value = calendarField == Calendar.DATE ? cal.get(Calendar.DAY_OF_MONTH) - 1 : cal.get(calendarField);
        cal.add(calendarField, -(value % amount));
        return periodStartingAt(field, amount, cal.getTime());
    }

    /**
     * Returns the period of the given interval which starts at the date
     */
    public static Pair<Date, Date> periodStartingAt(final ITimeInterval interval, final Date begin) {
        return periodStartingAt(interval.getField(), interval.getAmount() == null ? 1 : interval.getAmount(), begin);
    }

    /**
     * Returns whether both dates are in the same day, in the given time zone
     */
    public static boolean sameDay(final TimeZone timeZone, final Date date1, final Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        return shiftToBegin(date1, timeZone).equals(shiftToBegin(date2, timeZone));
    }

    /**
     * Returns the first moment of the day of the date, in the given time zone
     */
    public static Date shiftToBegin(final Date date, final TimeZone timeZone) {
        if (date == null) {
            return null;
        }
        final Calendar cal = calendar(timeZone);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Returns the last moment of the day of the date, in the given time zone
     */
    public static Date shiftToEnd(final Date date, final TimeZone timeZone) {
        if (date == null) {
            return null;
        }
        final Calendar cal = calendar(timeZone);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /**
     * Returns the date minus the given amount of the given field
     */
    public static Date subtract(final Date date, final TimeField field, final int amount) {
        return add(date, field, -amount);
    }

    /**
     * Returns the date minus the given interval. An interval without field or amount subtracts
     * nothing.
     */
    public static Date subtract(final Date date, final ITimeInterval interval) {
        if (interval == null || interval.getField() == null || interval.getAmount() == null) {
            return date;
        }
        return add(date, interval.getField(), -interval.getAmount());
    }

    private static Calendar calendar(final TimeZone timeZone) {
        return Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
    }

    private static Pair<Date, Date> periodStartingAt(final TimeField field, final int amount, final Date begin) {
        final Date end = add(add(begin, field, amount), TimeField.MILLIS, -1);
        return Pair.create(begin, end);
    }

    private static PredefinedPeriodData predefined(final PeriodType type, final Integer year, final Integer number) {
        final PredefinedPeriodData data = new PredefinedPeriodData();
        data.setType(type);
        data.setYear(year);
        data.setNumber(number);
        return data;
    }

    private DateHelper() {
    }
}
