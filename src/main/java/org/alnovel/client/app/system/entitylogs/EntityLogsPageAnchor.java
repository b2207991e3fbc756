/*
 * Anchors of the entity log search and details pages, each requiring only a logged-in user and
 * owned by the ENTITY_LOGS submodule.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the entity logs
 */
public enum EntityLogsPageAnchor implements PageAnchor<SystemSubmodule> {

    /**
     * LoggedInSecurityElement.INSTANCE is the only element for both anchors.
     */
    SEARCH(LoggedInSecurityElement.INSTANCE),
    DETAILS(LoggedInSecurityElement.INSTANCE);

    private final SecurityElement[] security;

    private EntityLogsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Through the default branch, every anchor returns null as its menu anchor.
        switch (this) {
            default:
                return null;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.ENTITY_LOGS;
    }
}
