/*
 * Specializes the generic custom field details page for profile fields. It supplies the user
 * custom field service and builds a UserCustomFieldForm from the loaded data.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.system.fields.CustomFieldDetailsPage;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.rpc.users.UserCustomFieldRpcService;

/**
 * Details page for the custom fields of the users' profiles
 */
public class UserCustomFieldDetailsPage extends CustomFieldDetailsPage<UserCustomFieldDTO, UserCustomFieldData, Void, UserCustomFieldForm> {
    private UserCustomFieldRpcService userCustomFieldRpcService = UserCustomFieldRpcService.get();

    @Override
    public UserCustomFieldRpcService getService() {
        return userCustomFieldRpcService;
    }

    @Override
    protected UserCustomFieldForm createForm(final UserCustomFieldData data) {
        return new UserCustomFieldForm(data);
    }

    @Override
    protected Void getDataParamsForNew() {
        // New profile fields need no extra parameters, hence the Void type and the null value.
        return null;
    }
}
