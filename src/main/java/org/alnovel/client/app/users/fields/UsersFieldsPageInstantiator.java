/*
 * Singleton factory building the pages of the users FIELDS submodule from its anchors. The
 * submodule and the anchor enum class are handed to the base class.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.system.fields.CustomFieldListPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.users.UserCustomFieldRpcService;

/**
 * Singleton that builds the pages of the FIELDS submodule of users.
 */
public class UsersFieldsPageInstantiator extends BasePageInstantiator<UsersFieldsPageAnchor> {

    private static final UsersFieldsPageInstantiator INSTANCE = new UsersFieldsPageInstantiator();

    public static UsersFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    private UsersFieldsPageInstantiator() {
        super(UsersSubmodule.FIELDS, UsersFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final UsersFieldsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                // The list is the generic custom field list, titled with the profile fields menu,
                // linking to DETAILS, and using the user custom field service both to manage
                // fields and to list them.
                return new CustomFieldListPage(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_PROFILE_FIELDS, UsersFieldsPageAnchor.DETAILS,
                        Permission.USER_CONFIGURATION_MANAGE, UserCustomFieldRpcService.get(), UserCustomFieldRpcService.get()::list);
            default:
                // Any other anchor, here only DETAILS, gets the profile field details page.
                return new UserCustomFieldDetailsPage();
        }
    }
}
