/*
 * Singleton that turns extension point anchors into pages for the base instantiator, which is
 * given the submodule and the anchor enum. Only DETAILS yields a page; LIST yields null.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Singleton that builds the pages of the EXTENSION_POINTS submodule.
 */
public class ExtensionPointsPageInstantiator extends BasePageInstantiator<ExtensionPointsPageAnchor> {

    /**
     * Created when the class loads; the private constructor leaves instance() as the only way to
     * reach it.
     */
    private static final ExtensionPointsPageInstantiator INSTANCE = new ExtensionPointsPageInstantiator();

    public static ExtensionPointsPageInstantiator instance() {
        return INSTANCE;
    }

    private ExtensionPointsPageInstantiator() {
        super(SystemSubmodule.EXTENSION_POINTS, ExtensionPointsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ExtensionPointsPageAnchor pageAnchor) {
        // Each call builds a new details page; LIST goes to the default branch.
        switch (pageAnchor) {
            case DETAILS:
                return new ExtensionPointDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
