/*
 * Declares the single channels anchor, LIST. It requires SYSTEM_CONFIGURATION_VIEW, belongs to the
 * CHANNELS submodule and is its own menu anchor.
 */
package org.alnovel.client.app.access.channels;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Anchors of the channels configuration
 */
public enum ChannelsPageAnchor implements PageAnchor<AccessSubmodule> {

    LIST(Permission.SYSTEM_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private ChannelsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // With only one anchor there is nothing to redirect, so the menu entry is always LIST.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.CHANNELS;
    }
}
