/*
 * Mutable bean with one boolean flag, which reads false until setEnable stores another value.
 */
package org.alnovel.server.model.access.login;

/**
 * Permission to manage notification settings
 */
public class NotificationSettingsPermissionsVO {

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }
}
