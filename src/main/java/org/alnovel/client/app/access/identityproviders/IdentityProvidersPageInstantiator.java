/*
 * Singleton that builds identity provider pages for the identity providers submodule. It maps LIST
 * to a new list page and DETAILS to a new details page on each call.
 */
package org.alnovel.client.app.access.identityproviders;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * {@link BasePageInstantiator} for identity provider elements
 */
public class IdentityProvidersPageInstantiator extends BasePageInstantiator<IdentityProvidersPageAnchor> {

    private static final IdentityProvidersPageInstantiator INSTANCE = new IdentityProvidersPageInstantiator();

    public static IdentityProvidersPageInstantiator instance() {
        return INSTANCE;
    }

    private IdentityProvidersPageInstantiator() {
        // The enum class given to the base constructor ties this instantiator to the
        // IdentityProvidersPageAnchor constants.
        super(AccessSubmodule.IDENTITY_PROVIDERS, IdentityProvidersPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(IdentityProvidersPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new IdentityProviderListPage();
            case DETAILS:
                return new IdentityProviderDetailsPage();
        }
        // Null for any anchor without a case; both current constants have one.
        return null;
    }
}
