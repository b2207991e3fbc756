/*
 * Maps each identity provider page anchor to a page. All four anchors produce the same list page
 * class, which reads the anchor itself to decide whose providers to show. A single instance is
 * created eagerly and reached through instance().
 */
package org.alnovel.client.app.access.useridentityproviders;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Instantiator for user identity provider pages.
 */
public class UserIdentityProvidersPageInstantiator extends BasePageInstantiator<UserIdentityProvidersPageAnchor> {

    private final static UserIdentityProvidersPageInstantiator INSTANCE = new UserIdentityProvidersPageInstantiator();

    public static UserIdentityProvidersPageInstantiator instance() {
        return INSTANCE;
    }

    private UserIdentityProvidersPageInstantiator() {
        super(AccessSubmodule.USER_IDENTITY_PROVIDERS, UserIdentityProvidersPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(UserIdentityProvidersPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MINE:
            case MY_OPERATOR:
            case USER:
            case USER_OPERATOR:
                return new UserIdentityProvidersListPage();
            default:
                // Reached only by an anchor constant that is not listed above.
                return null;
        }
    }
}
