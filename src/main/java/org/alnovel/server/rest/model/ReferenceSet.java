/*
 * Holds what a user sets on a reference: a level, comments and an Integer version, each stored as
 * given with no check in this class.
 */
package org.alnovel.server.rest.model;

/**
 * The reference a user sets to another
 */
public class ReferenceSet implements RestModel {

    private ReferenceLevelEnum level;
    private String comments;
    /**
     * Stored and returned like the other fields; this class does no comparison on it.
     */
    private Integer version;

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

    public Integer getVersion() {
        return version;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }
}
