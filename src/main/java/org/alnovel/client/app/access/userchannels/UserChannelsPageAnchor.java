/*
 * Declares two channel access anchors of the USER_CHANNELS submodule, one for the logged user's
 * own channels and one for another user's, each guarded by its own permission.
 */
package org.alnovel.client.app.access.userchannels;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;

/**
 * Anchors of the channels access of users
 */
public enum UserChannelsPageAnchor implements PageAnchor<AccessSubmodule> {

    MY_CHANNELS(Permission.MY_CHANNELS_ACCESS_ENABLE),
    USER_CHANNELS(Permission.USER_CHANNELS_ACCESS_VIEW);

    private final SecurityElement[] security;

    private UserChannelsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // USER_CHANNELS is placed under the same menu entry as the user profile, while MY_CHANNELS
        // is its own entry.
        switch (this) {
            case USER_CHANNELS:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.USER_CHANNELS;
    }
}
