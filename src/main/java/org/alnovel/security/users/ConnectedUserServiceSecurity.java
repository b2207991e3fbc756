package org.alnovel.security.users;

import java.util.Set;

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
 * The checked entry to the connected user service. Only logged users call it, reading with CONNECTED_USERS_VIEW and changing with CONNECTED_USERS_MANAGE.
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
        checkPermission(Permission.CONNECTED_USERS_MANAGE);
        return connectedUserService.disconnectBySessionTokens(tokens);
    }

    @Override
    public ConnectedUserSearchData getSearchData() throws FrameworkException {
        checkPermission(Permission.CONNECTED_USERS_VIEW);
        return connectedUserService.getSearchData();
    }

    @Override
    public Page<ConnectedUserVO> search(final ConnectedUserQuery params) throws FrameworkException {
        checkPermission(Permission.CONNECTED_USERS_VIEW);
        return connectedUserService.search(params);
    }
}
