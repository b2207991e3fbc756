package org.alnovel.client.ui.widgets;

/**
 * Whether a date field also takes the time of day
 */
public enum TimeMode {
    VISIBLE, HIDDEN
}
