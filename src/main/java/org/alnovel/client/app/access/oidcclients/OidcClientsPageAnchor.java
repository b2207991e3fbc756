/*
 * Pages of the OIDC clients submodule. Each requires the user configuration view permission, and
 * both use the search page as their menu entry.
 */
package org.alnovel.client.app.access.oidcclients;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

public enum OidcClientsPageAnchor implements PageAnchor<AccessSubmodule> {
    SEARCH(Permission.USER_CONFIGURATION_VIEW),
    DETAILS(Permission.USER_CONFIGURATION_VIEW),
    ;

    private SecurityElement[] security;

    OidcClientsPageAnchor(SecurityElement... security) {
        // Stores the varargs array as passed, and security returns that same array.
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return SEARCH;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.OIDC_CLIENTS;
    }
}
