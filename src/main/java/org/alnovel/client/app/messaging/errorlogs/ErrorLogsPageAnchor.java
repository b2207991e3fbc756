/*
 * Lists the error log pages, both guarded by the error log view permission and owned by the
 * ERROR_LOGS messaging submodule; the details page reports the search page as its menu anchor.
 */
package org.alnovel.client.app.messaging.errorlogs;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Anchors of the error logs
 */
public enum ErrorLogsPageAnchor implements PageAnchor<MessagingSubmodule> {

    SEARCH(Permission.ERROR_LOG_VIEW),
    DETAILS(Permission.ERROR_LOG_VIEW);

    /**
     * Holds the constructor's varargs array, which security() returns as is; each anchor here has
     * exactly one element.
     */
    private final SecurityElement[] security;

    private ErrorLogsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS resolves to SEARCH, and SEARCH, reaching the default branch, returns itself.
        switch (this) {
            case DETAILS:
                return SEARCH;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.ERROR_LOGS;
    }
}
