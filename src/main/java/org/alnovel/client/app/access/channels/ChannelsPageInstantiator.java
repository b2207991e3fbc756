package org.alnovel.client.app.access.channels;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Singleton that builds the pages of the CHANNELS submodule.
 */
public class ChannelsPageInstantiator extends BasePageInstantiator<ChannelsPageAnchor> {

    private static final ChannelsPageInstantiator INSTANCE = new ChannelsPageInstantiator();

    public static ChannelsPageInstantiator instance() {
        return INSTANCE;
    }

    private ChannelsPageInstantiator() {
        super(AccessSubmodule.CHANNELS, ChannelsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ChannelsPageAnchor pageAnchor) {
        // None of these anchors has a page
        return null;
    }
}
