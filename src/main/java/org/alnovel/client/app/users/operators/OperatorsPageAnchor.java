/*
 * Lists the operator pages, each with the security elements needed to open it and the menu entry
 * it falls under, all in the OPERATORS submodule. MY_PROFILE and MY_EDIT use a custom element that
 * checks whether the logged user is an operator, instead of a permission.
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the operators
 */
public enum OperatorsPageAnchor implements PageAnchor<UsersSubmodule> {

    MY_SEARCH(Permission.MY_OPERATORS_ENABLE),
    USER_SEARCH(Permission.USER_OPERATORS_VIEW),
    GLOBAL_SEARCH(Permission.USER_OPERATORS_VIEW),
    CONNECTED_OPERATORS(Permission.MY_OPERATORS_ENABLE),
    /**
     * The cast turns the method reference into a CustomSecurityElement so it fits the
     * SecurityElement varargs.
     */
    MY_PROFILE((CustomSecurityElement) LoggedUser::isOperator),
    /**
     * Two elements are given here; security returns both, and its callers decide how they combine.
     */
    PROFILE(Permission.USER_OPERATORS_VIEW, Permission.MY_OPERATORS_ENABLE),
    MY_DETAILS(Permission.MY_OPERATORS_MANAGE_OPERATORS),
    MY_EDIT((CustomSecurityElement) LoggedUser::isOperator),
    DETAILS(Permission.USER_OPERATORS_MANAGE),
    EDIT(Permission.USER_OPERATORS_MANAGE),
    CHANGE_MY_OPERATOR_STATUS(Permission.MY_OPERATORS_MANAGE_OPERATORS),
    CHANGE_USER_OPERATOR_STATUS(Permission.USER_OPERATORS_MANAGE);

    private final SecurityElement[] security;

    private OperatorsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Pages about another user's operators fall under that user's profile menu, and pages
        // about one's own operators fall under MY_SEARCH.
        switch (this) {
            case USER_SEARCH:
            case PROFILE:
            case DETAILS:
            case EDIT:
            case CHANGE_USER_OPERATOR_STATUS:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case MY_PROFILE:
            case MY_DETAILS:
            case MY_EDIT:
            case CHANGE_MY_OPERATOR_STATUS:
                return MY_SEARCH;
            default:
                // MY_SEARCH, GLOBAL_SEARCH and CONNECTED_OPERATORS reach this branch, so each is
                // its own menu entry.
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.OPERATORS;
    }
}
