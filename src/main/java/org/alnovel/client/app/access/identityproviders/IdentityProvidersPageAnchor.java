/*
 * Page anchors for the identity provider list and details pages, both guarded by
 * USER_CONFIGURATION_VIEW and both placed under the list in the menu.
 */
package org.alnovel.client.app.access.identityproviders;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * {@link PageAnchor} for identity provider elements
 */
public enum IdentityProvidersPageAnchor implements PageAnchor<AccessSubmodule> {
    /**
     * Viewing needs only USER_CONFIGURATION_VIEW; the list page checks SYSTEM_CONFIGURATION_MANAGE
     * separately before offering managing actions.
     */
    LIST(Permission.USER_CONFIGURATION_VIEW), DETAILS(Permission.USER_CONFIGURATION_VIEW);

    private SecurityElement[] security;

    private IdentityProvidersPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Every constant, DETAILS included, returns LIST as its menu anchor.
        return LIST;
    }

    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.IDENTITY_PROVIDERS;
    }

}
