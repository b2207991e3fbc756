/*
 * Single anchor of the DASHBOARD_SETTINGS submodule, the list of dashboard actions, open to users
 * who have the dashboard settings permission.
 */
package org.alnovel.client.app.users.dashboardsettings;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the dashboard settings
 */
public enum DashboardSettingsPageAnchor implements PageAnchor<UsersSubmodule> {

    ACTIONS_LIST(Permission.MY_DASHBOARD_SETTINGS_ENABLE);

    private final SecurityElement[] security;

    private DashboardSettingsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // With only one constant, the anchor is always its own menu anchor.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.DASHBOARD_SETTINGS;
    }
}
