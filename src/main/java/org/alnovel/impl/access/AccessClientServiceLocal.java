package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;

/**
 * Local interface of the service for access clients
 */
public interface AccessClientServiceLocal {

    /**
     * Returns whether the given user may activate an access client of the given type
     */
    boolean canActivateAccessClient(AccessClientPrincipalType type, User user);

    /**
     * Returns the active access client with the given token, used from the given remote address
     */
    AccessClient findForAccess(Network network, String remoteAddress, String token);

    /**
     * Returns whether the logged user may see the given access client
     */
    boolean isVisible(AccessClient accessClient);

    /**
     * Lists the access clients of the given user that the logged user may see
     */
    List<AccessClient> listVisible(User user);

}
