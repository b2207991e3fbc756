/*
 * Enumerates the DOCUMENTS pages and the security elements each one demands. The search pages are
 * guarded by document view permissions, the shared list by MY_SHARED_DOCUMENTS_VIEW, and the
 * details, processing and form field pages only by LoggedInSecurityElement.INSTANCE.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Anchors of the documents pages
 */
public enum DocumentsPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    SYSTEM_DOCUMENTS(Permission.DOCUMENTS_VIEW),
    /**
     * Two elements are passed here; how they combine is decided wherever security() is read.
     */
    MY_DOCUMENTS(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW, Permission.MY_SHARED_DOCUMENTS_VIEW),
    USER_DOCUMENTS(Permission.USER_DOCUMENTS_VIEW),
    LIST(Permission.MY_SHARED_DOCUMENTS_VIEW),
    DETAILS(LoggedInSecurityElement.INSTANCE),
    PROCESS_DYNAMIC(LoggedInSecurityElement.INSTANCE),
    FORM_FIELD_DETAILS(LoggedInSecurityElement.INSTANCE);

    private final SecurityElement[] security;

    private DocumentsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case USER_DOCUMENTS:
                // USER_DOCUMENTS takes whatever menu anchor the user profile page reports.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case DETAILS:
            case PROCESS_DYNAMIC:
                // The page sets its menu token itself, from what it shows
                return null;
            default:
                // SYSTEM_DOCUMENTS, MY_DOCUMENTS, LIST and FORM_FIELD_DETAILS report themselves.
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.DOCUMENTS;
    }
}
