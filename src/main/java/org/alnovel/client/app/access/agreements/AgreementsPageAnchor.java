/*
 * Names the two agreements pages and the security each requires: the list needs
 * USER_CONFIGURATION_VIEW and the details only a logged in user. Both belong to the AGREEMENTS
 * submodule.
 */
package org.alnovel.client.app.access.agreements;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Anchors of the agreements configuration
 */
public enum AgreementsPageAnchor implements PageAnchor<AccessSubmodule> {

    LIST(Permission.USER_CONFIGURATION_VIEW),
    DETAILS(LoggedInSecurityElement.INSTANCE);

    private final SecurityElement[] security;

    private AgreementsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            // Details reports LIST as its menu anchor, so both anchors map to the same menu entry.
            case DETAILS:
                return LIST;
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
        return AccessSubmodule.AGREEMENTS;
    }
}
