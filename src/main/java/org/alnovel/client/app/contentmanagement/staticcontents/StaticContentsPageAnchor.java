/*
 * Enumerates the STATIC_CONTENTS list and details pages. Both are guarded by
 * ContentManagementSecurityElement.INSTANCE and both are tied to one configurations menu anchor.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Anchors of the static contents
 */
public enum StaticContentsPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    LIST(ContentManagementSecurityElement.INSTANCE),
    DETAILS(ContentManagementSecurityElement.INSTANCE);

    /**
     * Set for each constant by the varargs constructor.
     */
    private final SecurityElement[] security;

    private StaticContentsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // There is only a default branch, so LIST and DETAILS alike report
        // SELECTION_FOR_STATIC_CONTENT, and DETAILS does not fall back to LIST.
        switch (this) {
            default:
                return ConfigurationsPageAnchor.SELECTION_FOR_STATIC_CONTENT;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.STATIC_CONTENTS;
    }
}
