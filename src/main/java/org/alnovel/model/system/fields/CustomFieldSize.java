package org.alnovel.model.system.fields;

/**
 * The width of a custom field's input
 */
public enum CustomFieldSize {
    TINY,
    SMALL,
    MEDIUM,
    LARGE,
    FULL;
}
