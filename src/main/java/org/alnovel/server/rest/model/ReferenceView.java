/*
 * Extends Reference, inheriting date, level and comments, with the giving and receiving users and
 * two nullable flags, canEdit and manage.
 */
package org.alnovel.server.rest.model;

/**
 * The details of a reference
 */
public class ReferenceView extends Reference implements RestModel {

    private User from;
    private User to;
    /**
     * canEdit and manage are set independently; neither is derived from the other or from the
     * users.
     */
    private Boolean canEdit;
    private Boolean manage;

    public User getFrom() {
        return from;
    }

    public void setFrom(final User from) {
        this.from = from;
    }

    public User getTo() {
        return to;
    }

    public void setTo(final User to) {
        this.to = to;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getManage() {
        return manage;
    }

    public void setManage(final Boolean manage) {
        this.manage = manage;
    }
}
