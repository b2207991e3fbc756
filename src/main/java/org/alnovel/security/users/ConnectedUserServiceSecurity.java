/*
 * Gates views and changes of connected-user sessions by permission, then delegates to the local
 * connected-user service. Callers with the broad view or manage permission pass their input
 * through as it is. A caller who has only MY_OPERATORS_ENABLE gets the input narrowed first, so
 * search and disconnect reach only sessions of other basic users under the logged user.
 */
package org.alnovel.security.users;

import java.util.Collections;
import java.util.Set;

import org.alnovel.entities.access.QSession;

import org.alnovel.impl.users.ConnectedUserServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ConnectedUserService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the connected user service. Only logged users call it, reading with CONNECTED_USERS_VIEW and changing with CONNECTED_USERS_MANAGE;
 * a user with his own operators sees and disconnects the sessions of those alone.
 */
@Security
public class ConnectedUserServiceSecurity extends BaseServiceSecurity implements ConnectedUserService {

    @Autowired
    private ConnectedUserServiceLocal connectedUserService;

    @Override
    public int countConnectedUsers(final Role role) {
        checkPermission(Permission.CONNECTED_USERS_VIEW);
        return connectedUserService.countConnectedUsers(role);
    }

    @Override
    public int disconnect(final UserLocatorVO locator) throws FrameworkException {
        checkPermission(Permission.CONNECTED_USERS_MANAGE);
        return connectedUserService.disconnect(locator);
    }

    @Override
    public int disconnectBySessionTokens(final Set<String> tokens) throws FrameworkException {
        if (!hasPermission(Permission.CONNECTED_USERS_MANAGE)) {
            checkPermission(Permission.MY_OPERATORS_ENABLE);
            final QSession s = QSession.session;
            // Narrows the caller's own token set in place to sessions whose user is the logged
            // user but whose basic user is someone else. For example, tokens {a, b, c} where only
            // b matches leave {b}, and tokens of the logged user's own session are dropped.
            tokens.retainAll(from(s).where(s.user().eq(getLoggedUser()), s.basicUser().ne(getLoggedUser())).list(s.sessionToken));
        }
        return connectedUserService.disconnectBySessionTokens(tokens);
    }

    @Override
    public ConnectedUserSearchData getSearchData() throws FrameworkException {
        // Accepts the same pair of permissions that lets search run.
        checkPermission(Permission.CONNECTED_USERS_VIEW, Permission.MY_OPERATORS_ENABLE);
        return connectedUserService.getSearchData();
    }

    @Override
    public Page<ConnectedUserVO> search(final ConnectedUserQuery params) throws FrameworkException {
        if (!hasPermission(Permission.CONNECTED_USERS_VIEW)) {
            checkPermission(Permission.MY_OPERATORS_ENABLE);
            // Overwrites whatever owner and roles the caller set, so the search returns only
            // operators of the logged user.
            params.setOperatorsOf(new UserLocatorVO(getLoggedUser().getId()));
            params.setRoles(Collections.singleton(Role.OPERATOR));
        }
        return connectedUserService.search(params);
    }
}
