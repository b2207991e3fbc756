/*
 * Builds the page for a BROKERING anchor. LIST gets a new BrokersListPage on every call.
 */
package org.alnovel.client.app.users.brokering;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the BROKERING submodule.
 */
public class BrokeringPageInstantiator extends BasePageInstantiator<BrokeringPageAnchor> {

    /**
     * Created eagerly; the private constructor makes instance() always return it.
     */
    private static final BrokeringPageInstantiator INSTANCE = new BrokeringPageInstantiator();

    public static BrokeringPageInstantiator instance() {
        return INSTANCE;
    }

    private BrokeringPageInstantiator() {
        super(UsersSubmodule.BROKERING, BrokeringPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final BrokeringPageAnchor pageAnchor) {
        // Anchors other than LIST reach the default and yield null.
        switch (pageAnchor) {
            case LIST:
                return new BrokersListPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
