/*
 * Carries the target group of a membership change and a comment. Both are plain strings held as
 * given, not resolved to entities.
 */
package org.alnovel.server.rest.model;

/**
 * The change of the group of a user
 */
public class ChangeGroupMembershipParams implements RestModel {

    private String group;
    private String comment;

    public String getGroup() {
        return group;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }
}
