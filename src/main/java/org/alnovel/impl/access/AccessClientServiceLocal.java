package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.access.clients.AccessClientAction;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.services.access.AccessClientService;

/**
 * Local interface of the service for access clients
 */
public interface AccessClientServiceLocal extends AccessClientService, CRUDServiceLocal<AccessClient, AccessClientDTO, AccessClientData, AccessClientDataParams> {

    /**
     * Returns whether the given user may activate an access client of the given type
     */
    boolean canActivateAccessClient(AccessClientPrincipalType type, User user);

    /**
     * Returns whether the logged user may run the given action over the access client, in its current status
     */
    boolean canPerform(AccessClient accessClient, AccessClientAction action);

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
