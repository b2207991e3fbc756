/*
 * Guards user addresses. Access to one address is decided by its user: the session must relate to
 * that user to view it and manage that user to change it. An address with no user is left to
 * administrators. Marking an address as default is checked as a change to the stored address. The
 * address list and the distance search data need only a logged user.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserAddressService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the user address service. Whoever relates to the owner views, and whoever manages the owner changes; administrators handle what no user owns.
 */
@Security
public class UserAddressServiceSecurity extends CRUDServiceSecurity<UserAddressDTO, UserAddress, UserAddressData, UserAddressDataParams> implements UserAddressService {

    @Autowired
    private UserAddressServiceLocal userAddressService;

    public UserAddressServiceSecurity() {
        super(UserAddress.class);
    }

    @Override
    protected void checkCreateNew(final UserAddressDataParams params) {
        // Creating needs only a login, and the params are not inspected, so the owner of a new
        // address is not tested here.
        checkLoggedIn();
    }

    @Override
    protected boolean doHasManageAccess(final UserAddress entity) {
        final BasicUser owner = entity.getUser();
        return owner == null ? isAdmin() : getSessionData().manages(owner);
    }

    @Override
    protected boolean doHasViewAccess(final UserAddress entity) {
        final BasicUser owner = entity.getUser();
        return owner == null ? isAdmin() : getSessionData().relatesTo(owner);
    }

    @Override
    public UserAddressListData getAddressListData(final UserLocatorVO locator) {
        checkLoggedIn();
        // Only a login is checked, and the locator is passed on without testing that the caller
        // relates to that user.
        return userAddressService.getAddressListData(locator);
    }

    @Override
    protected UserAddressServiceLocal getImplementation() {
        return userAddressService;
    }

    @Override
    public SearchByDistanceData getSearchByDistanceData() throws FrameworkException {
        checkLoggedIn();
        return userAddressService.getSearchByDistanceData();
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final UserAddress entity) {
        return true;
    }

    @Override
    public void markAsDefault(final Long id) throws FrameworkException {
        checkLoggedIn();
        // find loads the address so that manage access is checked on its stored owner. Marking a
        // default changes the user's data, so view access is not enough.
        checkManageAccess(find(id));
        userAddressService.markAsDefault(id);
    }
}
