/*
 * Singleton that turns network anchors into pages for the base instantiator. Only SEARCH yields a
 * page; DETAILS and WIZARD yield null.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Singleton that builds the pages of the NETWORKS submodule.
 */
public class NetworksPageInstantiator extends BasePageInstantiator<NetworksPageAnchor> {

    private static final NetworksPageInstantiator INSTANCE = new NetworksPageInstantiator();

    public static NetworksPageInstantiator instance() {
        return INSTANCE;
    }

    private NetworksPageInstantiator() {
        super(SystemSubmodule.NETWORKS, NetworksPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final NetworksPageAnchor pageAnchor) {
        // Each call builds a new search page; the other two anchors take the default branch.
        switch (pageAnchor) {
            case SEARCH:
                return new NetworksSearchPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
