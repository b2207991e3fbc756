/*
 * Single-anchor enum for the THEMES list, guarded by ContentManagementSecurityElement.INSTANCE.
 * Its menu anchor is SELECTION_FOR_THEME from the configurations anchors.
 */
package org.alnovel.client.app.contentmanagement.themes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Anchors of the themes
 */
public enum ThemesPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    LIST(ContentManagementSecurityElement.INSTANCE);

    /**
     * Filled by the varargs constructor and returned unchanged by security().
     */
    private final SecurityElement[] security;

    private ThemesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // The lone default branch covers every constant, so any anchor added here would also
        // report SELECTION_FOR_THEME.
        switch (this) {
            default:
                return ConfigurationsPageAnchor.SELECTION_FOR_THEME;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.THEMES;
    }
}
