/*
 * Holds a reference's date, level and free-text comments on top of the inherited Entity fields;
 * ReferenceView extends it with the parties and flags.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * A reference given by a user to another
 */
public class Reference extends Entity implements RestModel {

    /**
     * Uses org.alnovel.utils.DateTime rather than a java.time type.
     */
    private DateTime date;
    /**
     * One of the five ReferenceLevelEnum values, or null when unset.
     */
    private ReferenceLevelEnum level;
    private String comments;

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public ReferenceLevelEnum getLevel() {
        return level;
    }

    public void setLevel(final ReferenceLevelEnum level) {
        this.level = level;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }
}
