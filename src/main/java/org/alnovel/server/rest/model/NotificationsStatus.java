/*
 * Reports the logged user's notification status as a last-view timestamp and two counts, new and
 * unread, with plain getters and setters and no checks between them.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * The status of the notifications of the logged user
 */
public class NotificationsStatus implements RestModel {

    /**
     * Uses the project's DateTime type rather than a java.time type, and stays null until set.
     */
    private DateTime lastViewDate;
    /**
     * Boxed Integer counts, so null is possible. Nothing here keeps them non-negative or ties one
     * to the other.
     */
    private Integer newNotifications;
    private Integer unreadNotifications;

    public DateTime getLastViewDate() {
        return lastViewDate;
    }

    public void setLastViewDate(final DateTime lastViewDate) {
        this.lastViewDate = lastViewDate;
    }

    public Integer getNewNotifications() {
        return newNotifications;
    }

    public void setNewNotifications(final Integer newNotifications) {
        this.newNotifications = newNotifications;
    }

    public Integer getUnreadNotifications() {
        return unreadNotifications;
    }

    public void setUnreadNotifications(final Integer unreadNotifications) {
        this.unreadNotifications = unreadNotifications;
    }
}
