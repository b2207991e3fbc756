/*
 * Builds the page for an ADDRESSES anchor. DETAILS gets a new UserAddressDetailsPage on every
 * call.
 */
package org.alnovel.client.app.users.addresses;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the ADDRESSES submodule.
 */
public class AddressesPageInstantiator extends BasePageInstantiator<AddressesPageAnchor> {

    /**
     * Created eagerly; the private constructor makes instance() return this one object.
     */
    private static final AddressesPageInstantiator INSTANCE = new AddressesPageInstantiator();

    public static AddressesPageInstantiator instance() {
        return INSTANCE;
    }

    private AddressesPageInstantiator() {
        super(UsersSubmodule.ADDRESSES, AddressesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final AddressesPageAnchor pageAnchor) {
        // Any anchor other than DETAILS reaches the default and yields null.
        switch (pageAnchor) {
            case DETAILS:
                return new UserAddressDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
