package org.alnovel.impl.utils.formatting;

import java.util.Date;

import org.alnovel.impl.utils.notifications.NotificationDateFormat;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.utils.MessageKey;

/**
 * A date to be formatted in a given way: as a date, or as the number of days from now until it
 */
public class FormattedDate {

    /**
     * The message of a number of days, which is the argument
     */
    public static final MessageKey DAYS = new MessageKey(GeneralSubmodule.UI, "days");

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Date date;
    private final NotificationDateFormat format;

    public FormattedDate(final Date date, final NotificationDateFormat format) {
        this.date = date;
        this.format = format;
    }

    /**
     * Formats the date
     */
    public String format(final FormatterImpl formatter) {
        if (date == null) {
            return "";
        }
        switch (format) {
            case DATE_DIFF:
                final long days = Math.max(0, (date.getTime() - System.currentTimeMillis() + DAY_MILLIS - 1) / DAY_MILLIS);
                return formatter.message(DAYS, days);
            case DATE_TIME:
                return formatter.format(date);
            default:
                return formatter.formatAsDate(date);
        }
    }

    public Date getDate() {
        return date;
    }

    public NotificationDateFormat getFormat() {
        return format;
    }

}
