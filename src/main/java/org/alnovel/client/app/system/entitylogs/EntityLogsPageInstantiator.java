/*
 * Singleton that turns the two entity log anchors into new search and details pages;
 * SystemPageFactory reaches it through the entity logs split point.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Singleton that builds the pages of the ENTITY_LOGS submodule.
 */
public class EntityLogsPageInstantiator extends BasePageInstantiator<EntityLogsPageAnchor> {

    private static final EntityLogsPageInstantiator INSTANCE = new EntityLogsPageInstantiator();

    public static EntityLogsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Registers ENTITY_LOGS and the anchor enum with the base instantiator.
     */
    private EntityLogsPageInstantiator() {
        super(SystemSubmodule.ENTITY_LOGS, EntityLogsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final EntityLogsPageAnchor pageAnchor) {
        // Both anchors have a case, so the default branch only matters if an anchor is added.
        switch (pageAnchor) {
            case SEARCH:
                return new EntityLogsSearchPage();
            case DETAILS:
                return new EntityLogsDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
