/*
 * Creates the page object for each OIDC client anchor: SEARCH yields the search page and DETAILS
 * the details page. It is a singleton reached through instance() and is registered with the OIDC
 * clients submodule and this anchor enum.
 */
package org.alnovel.client.app.access.oidcclients;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class OidcClientsPageInstantiator extends BasePageInstantiator<OidcClientsPageAnchor> {
    private static final OidcClientsPageInstantiator INSTANCE = new OidcClientsPageInstantiator();

    public static OidcClientsPageInstantiator instance() {
        return INSTANCE;
    }

    private OidcClientsPageInstantiator() {
        super(AccessSubmodule.OIDC_CLIENTS, OidcClientsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(OidcClientsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SEARCH:
                return new OidcClientsSearchPage();
            case DETAILS:
                return new OidcClientDetailsPage();
            default:
                // Reached only by an anchor that has no case here.
                return null;
        }
    }
}
