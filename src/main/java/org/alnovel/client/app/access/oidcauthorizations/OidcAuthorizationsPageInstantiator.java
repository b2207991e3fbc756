/*
 * Creates the page object for each anchor of this submodule through one shared instance. Four
 * anchors share the per-user list page, SEARCH and MY_OPERATORS share the search page, and DETAILS
 * gets the details page. Each call returns a new page.
 */
package org.alnovel.client.app.access.oidcauthorizations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class OidcAuthorizationsPageInstantiator extends BasePageInstantiator<OidcAuthorizationsPageAnchor> {

    /**
     * Created eagerly. The private constructor makes instance() the only way to obtain it.
     */
    private static final OidcAuthorizationsPageInstantiator INSTANCE = new OidcAuthorizationsPageInstantiator();

    public static OidcAuthorizationsPageInstantiator instance() {
        return INSTANCE;
    }

    private OidcAuthorizationsPageInstantiator() {
        // Passes the submodule and the anchor enum class to the base instantiator.
        super(AccessSubmodule.OIDC_AUTHORIZATIONS, OidcAuthorizationsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final OidcAuthorizationsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MINE:
            case USER:
            case MY_OPERATOR:
            case USER_OPERATOR:
                return new UserOidcAuthorizationsListPage();
            case SEARCH:
            case MY_OPERATORS:
                // The search page itself checks which of these two anchors opened it.
                return new OidcAuthorizationsSearchPage();
            case DETAILS:
                return new OidcAuthorizationDetailsPage();
            default:
                // Every current anchor has a case, so null only results from a constant added
                // without one.
                return null;
        }
    }
}
