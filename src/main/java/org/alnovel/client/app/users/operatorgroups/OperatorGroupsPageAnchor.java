/*
 * Lists the operator group pages, each with the security elements required to open it and the menu
 * entry it falls under. All of them belong to the OPERATOR_GROUPS submodule.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the operator groups
 */
public enum OperatorGroupsPageAnchor implements PageAnchor<UsersSubmodule> {

    MY_LIST(Permission.MY_OPERATORS_MANAGE_GROUPS),
    USER_LIST(Permission.USER_OPERATORS_VIEW),
    DETAILS(LoggedInSecurityElement.INSTANCE),
    CHANGE_MY_OPERATOR_GROUP(Permission.MY_OPERATORS_MANAGE_OPERATORS),
    CHANGE_USER_OPERATOR_GROUP(Permission.USER_OPERATORS_MANAGE);

    /**
     * The constructor stores the varargs array as given, and security returns that same array.
     */
    private final SecurityElement[] security;

    private OperatorGroupsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Pages about another user's operators fall under that user's profile menu, and changing
        // one's own operator's group falls under the own operators search.
        switch (this) {
            case USER_LIST:
            case CHANGE_USER_OPERATOR_GROUP:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case CHANGE_MY_OPERATOR_GROUP:
                return OperatorsPageAnchor.MY_SEARCH.menuPageAnchor();
            case DETAILS:
                // The page of a group has no menu entry of its own
                return null;
            default:
                // Only MY_LIST reaches this branch, so it is its own menu entry.
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.OPERATOR_GROUPS;
    }
}
