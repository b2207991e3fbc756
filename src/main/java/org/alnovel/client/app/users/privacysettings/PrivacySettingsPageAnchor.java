/*
 * Lists the privacy settings page anchors: one needs the permission to view one's own settings,
 * the other the permission to view a user's settings. Both belong to the privacy settings
 * submodule, and only the user anchor borrows another page's menu anchor.
 */
package org.alnovel.client.app.users.privacysettings;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the privacy settings
 */
public enum PrivacySettingsPageAnchor implements PageAnchor<UsersSubmodule> {

    MINE(Permission.MY_PRIVACY_SETTINGS_VIEW),
    USER(Permission.USER_PRIVACY_SETTINGS_VIEW);

    private final SecurityElement[] security;

    private PrivacySettingsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    /**
     * USER takes the menu anchor of the users profile page, so that page is placed under the
     * profile's menu entry; MINE returns itself.
     */
    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case USER:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.PRIVACY_SETTINGS;
    }
}
