/*
 * Holds the single, eagerly created instance that turns a password type anchor into its page. It
 * registers with the base class for the PASSWORD_TYPES submodule and this anchor enum, and it can
 * be reached only through instance().
 */
package org.alnovel.client.app.access.passwordtypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Singleton that builds the pages of the PASSWORD_TYPES submodule.
 */
public class PasswordTypesPageInstantiator extends BasePageInstantiator<PasswordTypesPageAnchor> {

    private static final PasswordTypesPageInstantiator INSTANCE = new PasswordTypesPageInstantiator();

    public static PasswordTypesPageInstantiator instance() {
        return INSTANCE;
    }

    private PasswordTypesPageInstantiator() {
        super(AccessSubmodule.PASSWORD_TYPES, PasswordTypesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final PasswordTypesPageAnchor pageAnchor) {
        // Each call builds a new page object. With only LIST and DETAILS in the enum, the default
        // branch is never reached.
        switch (pageAnchor) {
            case LIST:
                return new PasswordTypeListPage();
            case DETAILS:
                return new PasswordTypeDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
