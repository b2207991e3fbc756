/*
 * Gates every internal basic user operation on a logged session, then delegates the same arguments
 * to the local basic user service and returns its result unchanged. The operations read and save
 * profiles, change a user's group, read the main role and remove a user. In each one the logged-in
 * check runs first, so a guest call never reaches the local service. No locator, profile or
 * password is inspected here.
 */
package org.alnovel.security.users;

import org.alnovel.impl.users.InternalBasicUserServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.BasicUserEditProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.model.users.users.SaveFullProfileData;
import org.alnovel.server.model.users.users.SaveFullProfileParams;
import org.alnovel.server.model.users.users.SaveFullProfileResult;
import org.alnovel.services.users.InternalBasicUserService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the internal basic user service. Only logged users call it.
 */
@Security
public class InternalBasicUserServiceSecurity extends BaseServiceSecurity implements InternalBasicUserService {

    /**
     * Spring injects this field, and every method here delegates to it.
     */
    @Autowired
    private InternalBasicUserServiceLocal internalBasicUserService;

    @Override
    public void changeGroup(final ChangeGroupDTO params) {
        checkLoggedIn();
        internalBasicUserService.changeGroup(params);
    }

    @Override
    public BasicChangeGroupData getChangeGroupData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        return internalBasicUserService.getChangeGroupData(locator);
    }

    @Override
    public BasicUserEditProfileData<?> getEditData(final UserLocatorVO locator) {
        checkLoggedIn();
        return internalBasicUserService.getEditData(locator);
    }

    @Override
    public SaveFullProfileData getEditFullProfileData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        return internalBasicUserService.getEditFullProfileData(locator);
    }

    @Override
    public Role getMainRole(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        return internalBasicUserService.getMainRole(locator);
    }

    @Override
    public AbstractViewProfileData getViewProfileData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        return internalBasicUserService.getViewProfileData(locator);
    }

    @Override
    public void remove(final UserLocatorVO locator) {
        checkLoggedIn();
        internalBasicUserService.remove(locator);
    }

    @Override
    public void save(final UserLocatorVO locator, final BasicUserDTO dto, final String confirmationPassword) {
        checkLoggedIn();
        internalBasicUserService.save(locator, dto, confirmationPassword);
    }

    @Override
    public SaveFullProfileResult saveFullProfile(final SaveFullProfileParams params) throws FrameworkException {
        checkLoggedIn();
        return internalBasicUserService.saveFullProfile(params);
    }
}
