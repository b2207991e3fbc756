/*
 * Fills in the hooks of the generic details page for user addresses: the RPC service, the
 * parameters used to load data for a new address, the form and the two headings.
 */
package org.alnovel.client.app.users.addresses;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.UserAddressRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details page for a user's address, new (with the "userId" parameter) or existing (with "id")
 */
public class UserAddressDetailsPage extends DetailsPage<UserAddressDTO, UserAddressData, UserAddressDataParams> {

    /**
     * Taken once per page instance and returned by getService for every load and save.
     */
    private UserAddressRpcService addressService = UserAddressRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // The page needs the translations of these five submodules, gathered into one.
        return Submodules.aggregate(UsersSubmodule.ADDRESSES, UsersSubmodule.CONTACT_INFOS, UsersSubmodule.PHONES, UsersSubmodule.USERS, SystemSubmodule.ENTITY_LOGS);
    }

    @Override
    protected UserAddressDataParams getDataParamsForNew() {
        final UserAddressDataParams params = new UserAddressDataParams();
        // The new address's owner is a locator built from the required userId page parameter.
        params.setUser(UsersHelper.getLocator(getParameters().getRequiredLong("userId")));
        return params;
    }

    @Override
    protected CRUDRpcService<UserAddressDTO, UserAddressData, UserAddressDataParams> getService() {
        return addressService;
    }

    @Override
    protected void initialize() {
        // The form is built from the base page's data field.
        initForm(new UserAddressForm(data));
    }

    @Override
    protected String resolveHeadingForDetails() {
        // The heading is the same profile addresses text used for existing addresses.
        return message(UsersKeys.Users.PROFILE_ADDRESSES);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.Users.PROFILE_ADDRESSES_CREATE_NEW);
    }
}
