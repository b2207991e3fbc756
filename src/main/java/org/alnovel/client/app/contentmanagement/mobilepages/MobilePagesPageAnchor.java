/*
 * Single-anchor enum for the MOBILE_PAGES list, guarded by
 * ContentManagementSecurityElement.INSTANCE. Its menu anchor comes from the system configurations
 * anchors.
 */
package org.alnovel.client.app.contentmanagement.mobilepages;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Anchors of the mobile pages
 */
public enum MobilePagesPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    LIST(ContentManagementSecurityElement.INSTANCE);

    /**
     * Holds the varargs passed for each constant, which security() returns as they are.
     */
    private final SecurityElement[] security;

    private MobilePagesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // The switch has only a default branch, so every constant, present or added later, reports
        // SELECTION_FOR_MOBILE_PAGES as its menu anchor.
        switch (this) {
            default:
                return ConfigurationsPageAnchor.SELECTION_FOR_MOBILE_PAGES;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.MOBILE_PAGES;
    }
}
