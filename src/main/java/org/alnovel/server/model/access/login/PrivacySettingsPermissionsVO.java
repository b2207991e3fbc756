/*
 * Two independent flags with plain accessors; a new instance reads false for both, and setting
 * manage does not also set view.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over the own privacy settings
 */
public class PrivacySettingsPermissionsVO {

    private boolean view;
    private boolean manage;

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }
}
