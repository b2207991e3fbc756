package org.alnovel.impl.utils.notifications;

/**
 * How dates are formatted in notifications
 */
public enum NotificationDateFormat {

    /**
     * The date, without time
     */
    DATE,

    /**
     * The number of days from now until the date
     */
    DATE_DIFF,

    /**
     * The date and time
     */
    DATE_TIME

}
