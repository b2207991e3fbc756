package org.alnovel.client.ui.widgets;

/**
 * The width of a field
 */
public enum FieldSize {
    TINY, SMALL, MEDIUM, LARGE, FULL
}
