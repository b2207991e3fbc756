/*
 * Anchors of the passwords pages and their required security. Own, operator and user password
 * management each need their own permission. USER_OPERATOR needs both USER_PASSWORDS_MANAGE and
 * USER_OPERATORS_VIEW through RequireAll. The expired and secondary pages need a logged in user.
 */
package org.alnovel.client.app.access.passwords;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Anchors of the passwords pages
 */
public enum PasswordsPageAnchor implements PageAnchor<AccessSubmodule> {

    MINE(Permission.MY_PASSWORDS_MANAGE),
    MY_OPERATOR(Permission.MY_OPERATORS_MANAGE_OPERATORS),
    USER(Permission.USER_PASSWORDS_MANAGE),
    USER_OPERATOR(new RequireAll(Permission.USER_PASSWORDS_MANAGE, Permission.USER_OPERATORS_VIEW)),
    EXPIRED(LoggedInSecurityElement.INSTANCE),
    EXPIRED_SECONDARY_PASSWORD(LoggedInSecurityElement.INSTANCE),
    SECONDARY(LoggedInSecurityElement.INSTANCE),
    /**
     * FORGOT passes no argument, so its varargs security array is empty.
     */
    FORGOT;

    private final SecurityElement[] security;

    private PasswordsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case MY_OPERATOR:
                // MY_OPERATOR takes whatever menu anchor the operators search uses; USER and
                // USER_OPERATOR below follow the user profile's menu anchor.
                return OperatorsPageAnchor.MY_SEARCH.menuPageAnchor();
            case USER:
            case USER_OPERATOR:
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
    public AccessSubmodule submodule() {
        return AccessSubmodule.PASSWORDS;
    }
}
