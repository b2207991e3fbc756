/*
 * Lists the pages of the OPERATIONS system submodule and, for each, the security elements that
 * guard it, the anchor its menu entry uses and its submodule. LIST and DETAILS need the system
 * configuration view permission. Every RUN anchor only needs a logged user, because each of them
 * is reached from a different place and leads to the same run page.
 */
package org.alnovel.client.app.system.operations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the custom operations
 */
public enum OperationsPageAnchor implements PageAnchor<SystemSubmodule> {

    LIST(Permission.SYSTEM_CONFIGURATION_VIEW),
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW),
    RUN(LoggedInSecurityElement.INSTANCE),
    RUN_USER(LoggedInSecurityElement.INSTANCE),
    RUN_CONTACT(LoggedInSecurityElement.INSTANCE),
    RUN_CONTACT_INFO(LoggedInSecurityElement.INSTANCE),
    RUN_AD(LoggedInSecurityElement.INSTANCE),
    RUN_RECORD(LoggedInSecurityElement.INSTANCE),
    RUN_TRANSFER(LoggedInSecurityElement.INSTANCE),
    RUN_MENU_ITEM(LoggedInSecurityElement.INSTANCE);

    /**
     * Holds the varargs given in each constant's declaration; security() returns this same array,
     * not a copy.
     */
    private final SecurityElement[] security;

    private OperationsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS maps to LIST, so the details page keeps the list's menu entry. LIST reaches the
        // default and returns itself.
        switch (this) {
            case DETAILS:
                return LIST;
            case RUN:
            case RUN_USER:
            case RUN_CONTACT:
            case RUN_CONTACT_INFO:
            case RUN_AD:
            case RUN_RECORD:
            case RUN_TRANSFER:
            case RUN_MENU_ITEM:
                // The page sets its menu token itself, from what it shows
                return null;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.OPERATIONS;
    }
}
