/*
 * Defines the one page anchor of the privacy controls list, which needs the user configuration
 * view permission. The anchor serves as its own menu anchor and belongs to the privacy controls
 * submodule of users.
 */
package org.alnovel.client.app.users.privacycontrols;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the privacy controls
 */
public enum PrivacyControlsPageAnchor implements PageAnchor<UsersSubmodule> {

    LIST(Permission.USER_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private PrivacyControlsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    /**
     * There is no parent page, so the list anchor is returned as its own menu anchor.
     */
    @Override
    public PageAnchor<?> menuPageAnchor() {
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.PRIVACY_CONTROLS;
    }
}
