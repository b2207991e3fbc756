/*
 * Holds one boxed Boolean flag for managing notification settings, which can be null as well as
 * true or false.
 */
package org.alnovel.server.rest.model;

/**
 * Permission to manage the notification settings
 */
public class NotificationSettingsPermissions implements RestModel {

    private Boolean enable;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(final Boolean enable) {
        this.enable = enable;
    }
}
