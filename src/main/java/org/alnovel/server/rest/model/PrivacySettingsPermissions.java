/*
 * Holds two nullable flags, view and manage, for the user's own privacy settings; they are set
 * independently and neither implies the other.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over the own privacy settings
 */
public class PrivacySettingsPermissions implements RestModel {

    private Boolean view;
    private Boolean manage;

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }

    public Boolean getManage() {
        return manage;
    }

    public void setManage(final Boolean manage) {
        this.manage = manage;
    }
}
