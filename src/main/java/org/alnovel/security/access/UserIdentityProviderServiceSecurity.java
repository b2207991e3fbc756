/*
 * Guards a user's identity provider links. Each operation resolves the target user from the
 * locator and checks allowed before delegating to the local service. allowed separates the
 * caller's own account or an account they own, which needs MY_IDENTITY_PROVIDERS_ENABLE, from
 * other users, who must be managed by the caller with the matching view or manage permission.
 * disable and unlink need manage rights, while getListData needs view rights and then fills in
 * manage and link flags. The entity check applies the view rule to the link's user.
 */
package org.alnovel.security.access;

import org.alnovel.entities.access.UserIdentityProvider;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UserIdentityProviderServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.UserIdentityProviderService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link UserIdentityProviderService}
 */
@Security
public class UserIdentityProviderServiceSecurity extends BaseServiceSecurity implements UserIdentityProviderService {

    @Autowired
    private UserIdentityProviderServiceLocal userIdentityProviderService;

    @Override
    public void disable(UserLocatorVO locator, IdentityProviderVO provider) throws FrameworkException {
        // The check runs against the resolved user, while the original locator is what reaches the
        // implementation.
        SessionData sessionData = getSessionData();
        BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
        if (!allowed(sessionData, user, true)) {
            throw new PermissionDeniedException();
        }
        userIdentityProviderService.disable(locator, provider);
    }

    @Override
    public UserIdentityProviderListData getListData(UserLocatorVO locator) throws FrameworkException {
        SessionData sessionData = getSessionData();
        BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
        if (!allowed(sessionData, user, false)) {
            throw new PermissionDeniedException();
        }
        // A second check with manage=true sets canManage. canLink also needs the target to be the
        // logged user. Example: an owner viewing an owned account gets canManage true when holding
        // MY_IDENTITY_PROVIDERS_ENABLE, but canLink false.
        boolean manage = allowed(sessionData, user, true);
        UserIdentityProviderListData data = userIdentityProviderService.getListData(locator);
        data.setCanManage(manage);
        data.setCanLink(manage && user.equals(sessionData.getLoggedBasicUser()));
        return data;
    }

    @Override
    public void unlink(UserLocatorVO locator, IdentityProviderVO provider) throws FrameworkException {
        SessionData sessionData = getSessionData();
        BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
        if (!allowed(sessionData, user, true)) {
            throw new PermissionDeniedException();
        }
        userIdentityProviderService.unlink(locator, provider);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<UserIdentityProvider>(UserIdentityProvider.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final UserIdentityProvider uip) {
                // Visibility of a link follows the view rule on the user it belongs to.
                return UserIdentityProviderServiceSecurity.this.allowed(sessionData, uip.getBasicUser(), false);
            }
        };
    }

    /**
     * For the caller's own or owned account the manage flag is ignored, and the one MY permission
     * covers view and manage. Any other user needs both manages(user) and the permission matching
     * the flag, or the answer is false.
     */
    private boolean allowed(SessionData sessionData, BasicUser user, boolean manage) {
        if (sessionData.getLoggedBasicUser().equals(user) || sessionData.isOwnerOf(user)) {
            return sessionData.hasPermission(Permission.MY_IDENTITY_PROVIDERS_ENABLE);
        } else if (!sessionData.manages(user) || !sessionData.hasPermission(
                manage ? Permission.USER_IDENTITY_PROVIDERS_MANAGE : Permission.USER_IDENTITY_PROVIDERS_VIEW)) {
            return false;
        }
        return true;
    }

}
