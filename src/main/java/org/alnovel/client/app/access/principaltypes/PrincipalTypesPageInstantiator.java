/*
 * Holds the single instance that builds principal type pages for the PRINCIPAL_TYPES submodule.
 * The instance is created when the class initializes and is reachable only through instance(),
 * because the constructor is private.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Singleton that builds the pages of the PRINCIPAL_TYPES submodule.
 */
public class PrincipalTypesPageInstantiator extends BasePageInstantiator<PrincipalTypesPageAnchor> {

    private static final PrincipalTypesPageInstantiator INSTANCE = new PrincipalTypesPageInstantiator();

    public static PrincipalTypesPageInstantiator instance() {
        return INSTANCE;
    }

    private PrincipalTypesPageInstantiator() {
        super(AccessSubmodule.PRINCIPAL_TYPES, PrincipalTypesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final PrincipalTypesPageAnchor pageAnchor) {
        // Each call returns a new page. With the enum's two constants both matched, the default
        // branch is never reached.
        switch (pageAnchor) {
            case LIST:
                return new PrincipalTypeListPage();
            case DETAILS:
                return new PrincipalTypeDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
