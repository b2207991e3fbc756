/*
 * One boolean flag in a bean; a new instance reads false until setEnable changes it.
 */
package org.alnovel.server.model.access.login;

/**
 * Permission to view notifications
 */
public class NotificationsPermissionsVO {

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }
}
