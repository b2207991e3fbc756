/*
 * Enumerates the DOCUMENT_CATEGORIES list and details pages. Both demand DOCUMENT_CATEGORY_VIEW,
 * which security() hands back as the array given to the constructor.
 */
package org.alnovel.client.app.contentmanagement.documentcategories;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Anchors of the document categories
 */
public enum DocumentCategoriesPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    LIST(Permission.DOCUMENT_CATEGORY_VIEW),
    DETAILS(Permission.DOCUMENT_CATEGORY_VIEW);

    /**
     * Set once per constant by the varargs constructor and returned unchanged by security().
     */
    private final SecurityElement[] security;

    private DocumentCategoriesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS reports LIST as its menu anchor, so both pages share one anchor, and LIST
        // reports itself.
        switch (this) {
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
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.DOCUMENT_CATEGORIES;
    }
}
