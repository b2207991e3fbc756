/*
 * Declares the navigable pages of the OIDC authorizations submodule, each with the security
 * elements needed to open it. The constructor stores whatever elements are passed: a single
 * permission, a RequireAll combination, or, for DETAILS, two separate permissions. menuPageAnchor
 * tells navigation which menu entry to highlight. DETAILS returns none, and
 * OidcAuthorizationDetailsPage selects it once it knows who consented.
 */
package org.alnovel.client.app.access.oidcauthorizations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

public enum OidcAuthorizationsPageAnchor implements PageAnchor<AccessSubmodule> {
    MINE(Permission.MY_OIDC_AUTHORIZATIONS_ENABLE),
    USER(Permission.USER_OIDC_AUTHORIZATIONS_VIEW),
    SEARCH(Permission.USER_OIDC_AUTHORIZATIONS_VIEW),
    /**
     * RequireAll makes a page need both permissions: the OIDC one and the operators one.
     */
    MY_OPERATORS(new RequireAll(Permission.MY_OIDC_AUTHORIZATIONS_ENABLE, Permission.MY_OPERATORS_ENABLE)),
    MY_OPERATOR(new RequireAll(Permission.MY_OIDC_AUTHORIZATIONS_ENABLE, Permission.MY_OPERATORS_ENABLE)),
    USER_OPERATOR(new RequireAll(Permission.USER_OIDC_AUTHORIZATIONS_VIEW, Permission.USER_OPERATORS_VIEW)),
    DETAILS(Permission.MY_OIDC_AUTHORIZATIONS_ENABLE, Permission.USER_OIDC_AUTHORIZATIONS_VIEW),;

    /**
     * Returned unchanged by security().
     */
    private SecurityElement[] security;

    private OidcAuthorizationsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case MINE:
            case SEARCH:
            case MY_OPERATORS:
                // These three anchors are menu entries themselves.
                return this;
            case USER:
            case USER_OPERATOR:
                // Pages scoped to another user, or to that user's operator, highlight whatever the
                // user profile page highlights.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case MY_OPERATOR:
                return OperatorsPageAnchor.MY_SEARCH.menuPageAnchor();
            case DETAILS:
                return null; // Decided at runtime
            default:
                // Every constant is matched above, so this is reached only by a constant added
                // later without a case.
                throw new IllegalStateException();
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.OIDC_AUTHORIZATIONS;
    }
}
