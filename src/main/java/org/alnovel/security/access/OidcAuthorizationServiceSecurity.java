/*
 * Guards the OIDC authorization service by running a permission check on the user that an
 * authorization or a query concerns, and then delegating to the local service for the data. Single
 * records go through check, which loads the authorization, denies one without a user and applies
 * the view or manage permission pair. Searches go through checkQuery, which can rewrite the query
 * in place to narrow it before checking. resolveEntityCheck supplies the visibility rule that the
 * base class uses for authorization entities.
 */
package org.alnovel.security.access;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.OidcAuthorization;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.OidcAuthorizationServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationDetailedVO;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationQuery;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationSearchData;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.OidcAuthorizationService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security aspect for {@link OidcAuthorizationService}
 */
@Security
public class OidcAuthorizationServiceSecurity extends BaseServiceSecurity implements OidcAuthorizationService {

    /**
     * Local service that does the real work; every public method here calls it only after its own
     * checks.
     */
    @Autowired
    private OidcAuthorizationServiceLocal oidcAuthorizationService;

    @Override
    public OidcAuthorizationSearchData getSearchData(UserLocatorVO userLocatorVO) throws FrameworkException {
        BasicUser user = conversionHandler.convert(BasicUser.class, userLocatorVO);
        // When the locator converts to no user, the global USER_OIDC_AUTHORIZATIONS_VIEW
        // permission is required; otherwise the check is scoped to that one user.
        if (user == null) {
            checkPermission(Permission.USER_OIDC_AUTHORIZATIONS_VIEW);
        } else {
            permission(user).my(Permission.MY_OIDC_AUTHORIZATIONS_ENABLE)
                    .user(Permission.USER_OIDC_AUTHORIZATIONS_VIEW)
                    .check();
        }
        return oidcAuthorizationService.getSearchData(userLocatorVO);
    }

    @Override
    public OidcAuthorizationDetailedVO load(@NotNull Long id) throws FrameworkException {
        // Passing false makes check use the VIEW user permission; the returned entity is reused
        // below to find the user for canRevoke.
        OidcAuthorization auth = check(id, false);
        OidcAuthorizationDetailedVO vo = oidcAuthorizationService.load(id);
        // granted() yields a flag rather than failing the load, and it asks for
        // USER_OIDC_AUTHORIZATIONS_MANAGE where loading only needed VIEW, so a viewer can load the
        // record but sees canRevoke false.
        vo.setCanRevoke(permission(auth.getBasicUser())
                .my(Permission.MY_OIDC_AUTHORIZATIONS_ENABLE)
                .user(Permission.USER_OIDC_AUTHORIZATIONS_MANAGE)
                .granted());
        return vo;
    }

    @Override
    public void revoke(Long id) throws FrameworkException {
        // Passing true makes check require the MANAGE user permission instead of VIEW.
        check(id, true);
        oidcAuthorizationService.revoke(id);
    }

    @Override
    public Page<OidcAuthorizationVO> search(OidcAuthorizationQuery params) throws FrameworkException {
        // checkQuery may change params (consent user, brokers, groups), so it must run before the
        // search reads them.
        checkQuery(params);
        return oidcAuthorizationService.search(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<OidcAuthorization>(OidcAuthorization.class) {
            @Override
            public boolean isVisible(SessionData sessionData, OidcAuthorization auth) {
                // An authorization without a user is never visible; one with a user is visible to
                // that user, to its owner, or to a manager of that user who also holds
                // USER_OIDC_AUTHORIZATIONS_VIEW.
                BasicUser user = auth.getBasicUser();
                if (user != null) {
                    // User data
                    if (sessionData.getLoggedBasicUser().equals(user) || sessionData.isOwnerOf(user)) { // My data
                        return true;
                    } else if (sessionData.manages(user) && sessionData.hasPermission(Permission.USER_OIDC_AUTHORIZATIONS_VIEW)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
        };
    }

    /**
     * Loads the authorization, denies it when it has no user, runs checkManagesUser on that user
     * and then the MY/USER permission pair, where manage picks MANAGE or VIEW as the user
     * permission; the loaded entity is returned to the caller.
     */
    private OidcAuthorization check(Long id, boolean manage) {
        OidcAuthorization auth = find(OidcAuthorization.class, id);
        if (auth.getBasicUser() == null) {
            throw new PermissionDeniedException();
        }
        BasicUser user = auth.getBasicUser();
        checkManagesUser(user);
        permission(user)
                .my(Permission.MY_OIDC_AUTHORIZATIONS_ENABLE)
                .user(manage ? Permission.USER_OIDC_AUTHORIZATIONS_MANAGE
                             : Permission.USER_OIDC_AUTHORIZATIONS_VIEW)
                .check();
        return auth;
    }

    /**
     * Validates and narrows a search, mutating the query. Example: a non-manager who sends neither
     * consentBy nor user gets consentBy set to their own id and groups cleared, so the checks
     * below run against themselves.
     */
    private void checkQuery(OidcAuthorizationQuery query) {
        SessionData sessionData = getSessionData();
        BasicUser consentBy = conversionHandler.convert(BasicUser.class, query.getConsentBy());
        User user = conversionHandler.convert(User.class, query.getUser());

        if (consentBy == null) {
            if (sessionData.isUserManager()) {
                // A broker's query has its brokers replaced by a set holding only the broker,
                // whatever brokers were sent.
                if (sessionData.isBroker()) {
                    query.setBrokers(CollectionHelper.asSet(new UserVO(sessionData.getLoggedUser().getId())));
                }
                // check for groups which are visible by the logged user
                groupsHandler.visibles().accessibles().basic().check(query.getGroups());
            } else if (user == null) {
                // A non-manager without a user filter is pinned to their own authorizations; the
                // local consentBy is set too, so the check below sees a consent user.
                consentBy = sessionData.getLoggedUser();
                query.setConsentBy(new UserVO(sessionData.getLoggedBasicUser().getId()));
                query.setGroups(null);
            }
        } else {
            checkManagesUser(consentBy);
            // Group filters are dropped once a specific consent user is named.
            query.setGroups(null);
        }
        // 1. USER_OIDC_AUTHORIZATIONS_VIEW : All visible users, filtered by query.groups
        // 2. MY_OIDC_AUTHORIZATIONS_ENABLE : Only my authorizations

        if (consentBy == null && user == null) {
            // Reached only by managers with no consent user and no user filter, because every
            // other path leaves one of the two set.
            checkPermission(Permission.USER_OIDC_AUTHORIZATIONS_VIEW);
        } else {
            if (consentBy != null) {
                // When both a consent user and a user filter are present, each is checked
                // separately and both must pass.
                permission(consentBy)
                        .my(Permission.MY_OIDC_AUTHORIZATIONS_ENABLE)
                        .user(Permission.USER_OIDC_AUTHORIZATIONS_VIEW)
                        .check();
            }

            if (user != null) {
                permission(user)
                        .my(Permission.MY_OIDC_AUTHORIZATIONS_ENABLE)
                        .user(Permission.USER_OIDC_AUTHORIZATIONS_VIEW)
                        .check();
            }
        }
        // Brokers, whether sent or set above, must each relate to the logged user.
        if (CollectionHelper.isNotEmpty(query.getBrokers())) {
            for (UserVO broker : query.getBrokers()) {
                checkRelatesToUser(broker);
            }
        }
    }
}
