/*
 * Lists the agreement log pages, the permissions each needs and the menu entry each highlights.
 * DETAILS accepts either view permission because it serves both the user's own logs and other
 * users' logs. PENDING declares none.
 */
package org.alnovel.client.app.access.agreementlogs;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Page anchors for agreement log pages
 */
public enum AgreementLogsPageAnchor implements PageAnchor<AccessSubmodule> {

    // Anchors
    MINE(Permission.MY_AGREEMENT_LOG_VIEW),
    USER(Permission.USER_AGREEMENT_LOG_VIEW),
    DETAILS(Permission.MY_AGREEMENT_LOG_VIEW, Permission.USER_AGREEMENT_LOG_VIEW),
    /**
     * The empty varargs call leaves security as an empty array.
     */
    PENDING();

    private SecurityElement[] security;

    AgreementLogsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // USER pages reuse whatever menu entry the user profile page highlights.
        switch (this) {
            case MINE:
                return this;
            case USER:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case DETAILS:
                // Do not show this tab as active
                return null;
            case PENDING:
                // Do not show this tab as active
                return null;
            default:
                // Every current constant has a case, so only a constant added without one reaches
                // this.
                throw new IllegalStateException("Unhandled page token");
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.AGREEMENT_LOGS;
    }

}
