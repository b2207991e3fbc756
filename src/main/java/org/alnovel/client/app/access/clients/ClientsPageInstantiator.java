/*
 * Singleton building the pages of the CLIENTS submodule. Only DETAILS gets a page here, a new
 * AccessClientDetailsPage on each call.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Singleton that builds the pages of the CLIENTS submodule.
 */
public class ClientsPageInstantiator extends BasePageInstantiator<ClientsPageAnchor> {

    private static final ClientsPageInstantiator INSTANCE = new ClientsPageInstantiator();

    public static ClientsPageInstantiator instance() {
        return INSTANCE;
    }

    private ClientsPageInstantiator() {
        super(AccessSubmodule.CLIENTS, ClientsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ClientsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case DETAILS:
                return new AccessClientDetailsPage();
            // MINE, USER and SEARCH reach this branch and yield null, so this instantiator builds
            // no page for them.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
