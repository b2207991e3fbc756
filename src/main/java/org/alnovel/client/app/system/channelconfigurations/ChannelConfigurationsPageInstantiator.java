/*
 * Singleton that builds channel configuration pages; DETAILS is the only anchor that produces one,
 * and every other anchor yields null.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Singleton that builds the pages of the CHANNEL_CONFIGURATIONS submodule.
 */
public class ChannelConfigurationsPageInstantiator extends BasePageInstantiator<ChannelConfigurationsPageAnchor> {

    /**
     * Created when the class initializes, which under SystemPageFactory happens when instance() is
     * called inside the configuration split point's callback.
     */
    private static final ChannelConfigurationsPageInstantiator INSTANCE = new ChannelConfigurationsPageInstantiator();

    public static ChannelConfigurationsPageInstantiator instance() {
        return INSTANCE;
    }

    private ChannelConfigurationsPageInstantiator() {
        super(SystemSubmodule.CHANNEL_CONFIGURATIONS, ChannelConfigurationsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ChannelConfigurationsPageAnchor pageAnchor) {
        // A new details page is built on each call.
        switch (pageAnchor) {
            case DETAILS:
                return new ChannelConfigurationDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
