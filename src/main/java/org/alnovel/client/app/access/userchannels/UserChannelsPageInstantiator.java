package org.alnovel.client.app.access.userchannels;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Singleton that builds the pages of the USER_CHANNELS submodule.
 */
public class UserChannelsPageInstantiator extends BasePageInstantiator<UserChannelsPageAnchor> {

    private static final UserChannelsPageInstantiator INSTANCE = new UserChannelsPageInstantiator();

    public static UserChannelsPageInstantiator instance() {
        return INSTANCE;
    }

    private UserChannelsPageInstantiator() {
        super(AccessSubmodule.USER_CHANNELS, UserChannelsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final UserChannelsPageAnchor pageAnchor) {
        // None of these anchors has a page
        return null;
    }
}
