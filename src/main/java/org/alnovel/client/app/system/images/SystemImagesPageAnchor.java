/*
 * Page anchors of the system images, all in the IMAGES submodule. Custom images need their view
 * permission, and logos use a content management security element. Logos report an anchor from
 * configurations as their menu anchor.
 */
package org.alnovel.client.app.system.images;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the system images
 */
public enum SystemImagesPageAnchor implements PageAnchor<SystemSubmodule> {

    CUSTOM(Permission.SYSTEM_CUSTOM_IMAGES_VIEW),
    /**
     * Guarded by a content management security element rather than a permission.
     */
    LOGOS(ContentManagementSecurityElement.INSTANCE);

    private final SecurityElement[] security;

    private SystemImagesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // LOGOS falls under the configuration selection for logos in the menu, outside this
        // submodule; CUSTOM reports itself.
        switch (this) {
            case LOGOS:
                return ConfigurationsPageAnchor.SELECTION_FOR_LOGOS;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.IMAGES;
    }
}
