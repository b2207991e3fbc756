package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the CONTACT_INFO_FIELDS submodule.
 */
public class ContactInfoFieldsPageInstantiator extends BasePageInstantiator<ContactInfoFieldsPageAnchor> {

    private static final ContactInfoFieldsPageInstantiator INSTANCE = new ContactInfoFieldsPageInstantiator();

    public static ContactInfoFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    private ContactInfoFieldsPageInstantiator() {
        super(UsersSubmodule.CONTACT_INFO_FIELDS, ContactInfoFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ContactInfoFieldsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case DETAILS:
                return new ContactInfoFieldDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
