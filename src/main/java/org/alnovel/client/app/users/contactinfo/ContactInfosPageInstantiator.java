/*
 * Singleton factory that turns an anchor of the CONTACT_INFOS submodule into a new page. The base
 * class is given the submodule and the anchor enum class, and doInstantiate maps each anchor to
 * its page.
 */
package org.alnovel.client.app.users.contactinfo;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the CONTACT_INFOS submodule.
 */
public class ContactInfosPageInstantiator extends BasePageInstantiator<ContactInfosPageAnchor> {

    /**
     * Built eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final ContactInfosPageInstantiator INSTANCE = new ContactInfosPageInstantiator();

    public static ContactInfosPageInstantiator instance() {
        return INSTANCE;
    }

    private ContactInfosPageInstantiator() {
        super(UsersSubmodule.CONTACT_INFOS, ContactInfosPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ContactInfosPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case DETAILS:
                return new ContactInfoDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
