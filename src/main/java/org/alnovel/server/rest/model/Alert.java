/*
 * An alert entity with its date and text, both plain fields that may be null.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * An alert
 */
public class Alert extends Entity implements RestModel {

    /**
     * The date uses the project's own DateTime type.
     */
    private DateTime date;
    private String text;

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
