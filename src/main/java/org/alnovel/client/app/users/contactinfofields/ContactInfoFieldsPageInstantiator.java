/*
 * Singleton factory building the pages of the CONTACT_INFO_FIELDS submodule. LIST gets the generic
 * custom field list and DETAILS gets its own details page, while the two possible value anchors
 * get no page from this factory.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.system.fields.CustomFieldListPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.users.ContactInfoFieldRpcService;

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
            case LIST:
                // The generic list is given its menu title, the DETAILS anchor it links to, the
                // permission needed to manage fields, and the contact info field service together
                // with its list method as the data source.
                return new CustomFieldListPage(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_CONTACT_INFO_FIELDS, ContactInfoFieldsPageAnchor.DETAILS,
                        Permission.USER_CONFIGURATION_MANAGE, ContactInfoFieldRpcService.get(), ContactInfoFieldRpcService.get()::list);
            case DETAILS:
                return new ContactInfoFieldDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
