/*
 * Enumerates the TRANSLATIONS anchors LANGUAGE_FOR_APPLICATION_TRANSLATION and
 * LANGUAGE_FOR_DATA_TRANSLATION, both gated by the APPLICATION_TRANSLATION_ENABLE permission.
 */
package org.alnovel.client.app.contentmanagement.translations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Anchors of the translations
 */
public enum TranslationsPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    LANGUAGE_FOR_APPLICATION_TRANSLATION(Permission.APPLICATION_TRANSLATION_ENABLE),
    LANGUAGE_FOR_DATA_TRANSLATION(Permission.APPLICATION_TRANSLATION_ENABLE);

    /**
     * Holds the constructor's varargs, and security() returns this same array.
     */
    private final SecurityElement[] security;

    private TranslationsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Each anchor is its own menu anchor, so neither one reports the other.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.TRANSLATIONS;
    }
}
