/*
 * Holds one boxed Boolean flag for viewing notifications, which may be null as well as true or
 * false.
 */
package org.alnovel.server.rest.model;

/**
 * Permission to view notifications
 */
public class NotificationsPermissions implements RestModel {

    private Boolean enable;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(final Boolean enable) {
        this.enable = enable;
    }
}
