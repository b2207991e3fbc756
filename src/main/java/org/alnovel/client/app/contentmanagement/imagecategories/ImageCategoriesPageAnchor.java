/*
 * Single-anchor enum for the IMAGE_CATEGORIES list page, guarded by SYSTEM_IMAGE_CATEGORY_VIEW.
 * The anchor is its own menu anchor, and security() returns the constructor's array.
 */
package org.alnovel.client.app.contentmanagement.imagecategories;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Anchors of the image categories
 */
public enum ImageCategoriesPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    LIST(Permission.SYSTEM_IMAGE_CATEGORY_VIEW);

    private final SecurityElement[] security;

    private ImageCategoriesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // With LIST the only constant, returning this makes every anchor its own menu anchor
        // without needing a switch.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.IMAGE_CATEGORIES;
    }
}
