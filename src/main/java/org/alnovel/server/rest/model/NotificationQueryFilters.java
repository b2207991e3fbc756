/*
 * Adds two optional flags to the inherited query filters for narrowing a notification search. Both
 * are boxed Boolean, so each can be null as well as true or false.
 */
package org.alnovel.server.rest.model;

/**
 * The filters of a notification search
 */
public class NotificationQueryFilters extends QueryFilters implements RestModel {

    private Boolean onlyNew;
    private Boolean onlyUnread;

    public Boolean getOnlyNew() {
        return onlyNew;
    }

    public void setOnlyNew(final Boolean onlyNew) {
        this.onlyNew = onlyNew;
    }

    public Boolean getOnlyUnread() {
        return onlyUnread;
    }

    public void setOnlyUnread(final Boolean onlyUnread) {
        this.onlyUnread = onlyUnread;
    }
}
