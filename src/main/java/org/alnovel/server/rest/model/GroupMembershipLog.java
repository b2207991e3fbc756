/*
 * Records one stay of a user in a group: the user who made the change, the group, the period and a
 * comment.
 */
package org.alnovel.server.rest.model;

/**
 * A period of a user in a group
 */
public class GroupMembershipLog implements RestModel {

    private User by;
    private Group group;
    /**
     * A DatePeriod whose begin or end may be null, which leaves that side of the period open.
     */
    private DatePeriod period;
    private String comment;

    public User getBy() {
        return by;
    }

    public void setBy(final User by) {
        this.by = by;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(final Group group) {
        this.group = group;
    }

    public DatePeriod getPeriod() {
        return period;
    }

    public void setPeriod(final DatePeriod period) {
        this.period = period;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }
}
