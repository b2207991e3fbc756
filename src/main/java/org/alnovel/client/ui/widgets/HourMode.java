package org.alnovel.client.ui.widgets;

/**
 * The time of day a date field gives when only a date is typed: the start or the end of the day
 */
public enum HourMode {
    START, END
}
