/*
 * Provides the single instance that builds pages for the authorization levels submodule,
 * registered with the base class under that submodule and its anchor enum. Every anchor yields a
 * new authorization level details page, since DETAILS is the enum's only constant.
 */
package org.alnovel.client.app.banking.authorizationlevels;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Singleton that builds the pages of the AUTHORIZATION_LEVELS submodule.
 */
public class AuthorizationLevelsPageInstantiator extends BasePageInstantiator<AuthorizationLevelsPageAnchor> {

    private static final AuthorizationLevelsPageInstantiator INSTANCE = new AuthorizationLevelsPageInstantiator();

    public static AuthorizationLevelsPageInstantiator instance() {
        return INSTANCE;
    }

    private AuthorizationLevelsPageInstantiator() {
        super(BankingSubmodule.AUTHORIZATION_LEVELS, AuthorizationLevelsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final AuthorizationLevelsPageAnchor pageAnchor) {
        return new AuthorizationLevelDetailsPage();
    }
}
