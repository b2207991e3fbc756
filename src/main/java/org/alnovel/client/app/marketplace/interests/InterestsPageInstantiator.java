/*
 * Eager singleton that builds a new page for the interests anchors.
 */
package org.alnovel.client.app.marketplace.interests;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Singleton that builds the pages of the INTERESTS submodule.
 */
public class InterestsPageInstantiator extends BasePageInstantiator<InterestsPageAnchor> {

    private static final InterestsPageInstantiator INSTANCE = new InterestsPageInstantiator();

    public static InterestsPageInstantiator instance() {
        return INSTANCE;
    }

    private InterestsPageInstantiator() {
        super(MarketplaceSubmodule.INTERESTS, InterestsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final InterestsPageAnchor pageAnchor) {
        // SEARCH gets the list page and DETAILS gets the details page. Any other anchor yields
        // null.
        switch (pageAnchor) {
            case SEARCH:
                return new AdInterestsListPage();
            case DETAILS:
                return new AdInterestDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
