/*
 * Defines the four ways to reach the identity provider list page, each with its access rule. MINE
 * and MY_OPERATOR rely on MyIdentityProvidersSecurityElement, while USER and USER_OPERATOR need
 * the user identity providers view permission. Through RequireAll, each operator variant also
 * needs its matching operators permission.
 */
package org.alnovel.client.app.access.useridentityproviders;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

public enum UserIdentityProvidersPageAnchor implements PageAnchor<AccessSubmodule> {

    MINE(MyIdentityProvidersSecurityElement.INSTANCE),
    MY_OPERATOR(new RequireAll(MyIdentityProvidersSecurityElement.INSTANCE, Permission.MY_OPERATORS_ENABLE)),
    USER(Permission.USER_IDENTITY_PROVIDERS_VIEW),
    USER_OPERATOR(new RequireAll(Permission.USER_IDENTITY_PROVIDERS_VIEW, Permission.USER_OPERATORS_VIEW));

    private SecurityElement[] security;

    private UserIdentityProvidersPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Own-account anchors are their own menu entry; anchors for another user fall under the
        // user profile's menu entry.
        switch (this) {
            case MINE:
            case MY_OPERATOR:
                return this;
            case USER:
            case USER_OPERATOR:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            default:
                // Reached only by a constant that is missing from this switch.
                throw new IllegalStateException();
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.USER_IDENTITY_PROVIDERS;
    }

}
