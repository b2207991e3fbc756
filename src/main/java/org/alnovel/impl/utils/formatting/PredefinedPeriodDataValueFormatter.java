/*
 * Formats predefined periods by their type. Years, quarters and months are built from their
 * numbers, and other types are turned into a first and last date in the configured time zone.
 * Values that are not periods go to the general formatter.
 */
package org.alnovel.impl.utils.formatting;

import java.util.Date;
import java.util.TimeZone;

import org.alnovel.model.utils.PredefinedPeriodData;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.Pair;

/**
 * Formats {@link PredefinedPeriodData} values: a year by its number, a quarter as Q1/2024, a month as 01/2024, a day by its date and
 * other periods by their first and last days
 */
public class PredefinedPeriodDataValueFormatter implements ValueFormatter {

    private static final PredefinedPeriodDataValueFormatter INSTANCE = new PredefinedPeriodDataValueFormatter();

    public static PredefinedPeriodDataValueFormatter instance() {
        return INSTANCE;
    }

    @Override
    public String format(final Object bean, final Object value, final FormatterImpl formatter) {
        if (!(value instanceof PredefinedPeriodData)) {
            // Other values are formatted by the general rules, so this formatter can stand for any
            // property.
            return formatter.format(value);
        }
        final PredefinedPeriodData data = (PredefinedPeriodData) value;
        // A period with no type or no year gives "".
        if (data.getType() == null || data.getYear() == null) {
            return "";
        }
        final Integer number = data.getNumber();
        switch (data.getType()) {
            case YEAR:
                return String.valueOf(data.getYear());
            case QUARTER:
                // A quarter with number 2 in 2024 gives "Q2/2024".
                return "Q" + number + "/" + data.getYear();
            case MONTH:
                // The month number is padded to two digits, so March 2024 gives "03/2024".
                return String.format("%02d/%d", number, data.getYear());
            default:
                final TimeZone timeZone = formatter.getConfiguration() == null ? null : formatter.getConfiguration().getTimeZone();
                final Pair<Date, Date> period = DateHelper.createPeriod(data, timeZone);
                final String begin = formatter.formatAsDate(period.getFirst());
                final String end = formatter.formatAsDate(period.getSecond());
                // When both ends fall on the same date, as for a single day, only that date is
                // shown; otherwise it shows as "begin - end".
                return begin.equals(end) ? begin : begin + " - " + end;
        }
    }

}
