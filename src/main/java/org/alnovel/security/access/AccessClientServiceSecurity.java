/*
 * Guards the access client service. Each call checks the session's rights and then delegates to
 * the injected AccessClientServiceLocal. View access and generic lookups use the local service's
 * isVisible. Manage access and creation go through canManage, which reads the logged user's own
 * products for his clients, and the user-management products plus a granted permission for another
 * user's. Block, unblock, unassign and activation-code calls ask the local service whether the
 * action can be performed on the converted client.
 */
package org.alnovel.security.access;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.entities.users.QProductUserAccessClient;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.clients.AccessClientAction;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.AccessClientService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link AccessClientService}. Users see and manage their own access clients as their products
 * allow for each type, and the access clients of the users they manage as their user management products allow.
 */
@Security
public class AccessClientServiceSecurity extends CRUDServiceSecurity<AccessClientDTO, AccessClient, AccessClientData, AccessClientDataParams>
        implements AccessClientService {

    /**
     * This bean is also returned by getImplementation, so the inherited load, remove and save
     * checks find and delegate through it too.
     */
    @Autowired
    private AccessClientServiceLocal accessClientService;

    public AccessClientServiceSecurity() {
        super(AccessClient.class);
    }

    @Override
    public void block(final AccessClientActionParams params) throws FrameworkException {
        // Delegation happens only after check passes; a refused action throws
        // PermissionDeniedException and the local block is never called.
        check(params, AccessClientAction.BLOCK);
        accessClientService.block(params);
    }

    @Override
    public String getActivationCode(final AccessClientActionParams params) throws FrameworkException {
        check(params, AccessClientAction.GET_ACTIVATION_CODE);
        return accessClientService.getActivationCode(params);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final AccessClient entity) {
        // Generic lookups use the same visibility rule as doHasViewAccess; the sessionData
        // argument is not consulted.
        return accessClientService.isVisible(entity);
    }

    @Override
    public void unassign(final AccessClientActionParams params) throws FrameworkException {
        check(params, AccessClientAction.UNASSIGN);
        accessClientService.unassign(params);
    }

    @Override
    public void unblock(final AccessClientActionParams params) throws FrameworkException {
        check(params, AccessClientAction.UNBLOCK);
        accessClientService.unblock(params);
    }

    @Override
    protected void checkCreateNew(final AccessClientDataParams params) {
        // A principal type that can't be converted from params.getType() is refused outright,
        // before any product flag is read.
        final AccessClientPrincipalType type = conversionHandler.convert(AccessClientPrincipalType.class, params.getType());
        // The user is resolved the same way as in BaseServiceSecurity.getUser.
        final BasicUser user = userLocatorHandler.toBasicUserOrCurrent(params.getUser());
        if (type == null || !canManage(user, type)) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected boolean doHasManageAccess(final AccessClient client) {
        // The client's own user and type decide manage access, so an update or removal is judged
        // by the stored client.
        return canManage(client.getUser(), client.getType());
    }

    @Override
    protected boolean doHasViewAccess(final AccessClient client) {
        return accessClientService.isVisible(client);
    }

    @Override
    protected AccessClientServiceLocal getImplementation() {
        return accessClientService;
    }

    private boolean canManage(final BasicUser user, final AccessClientPrincipalType type) {
        // Only when the user equals the logged user are the my-access-clients product settings
        // used, with the manage flag read for the given principal type.
        if (user != null && user.equals(getLoggedBasicUser())) {
            return getSessionData().getProducts().product().getMyAccessClients().isSet(type, QProductMyAccessClient.productMyAccessClient.manage);
        }
        // Another user's clients need both a granted permission over that user and the manage flag
        // for the type in the user-management products; if either is missing, access is refused.
        return permission(user).user().granted()
                && getSessionData().getProducts().userManagement().getUserAccessClients().isSet(type, QProductUserAccessClient.productUserAccessClient.manage);
    }

    private void check(final AccessClientActionParams params, final AccessClientAction action) {
        // The client is converted from the params, so a reference that yields null is refused
        // before canPerform is asked, and canPerform alone decides the rest for the given action.
        final AccessClient client = conversionHandler.convert(AccessClient.class, params.getAccessClient());
        if (client == null || !accessClientService.canPerform(client, action)) {
            throw new PermissionDeniedException();
        }
    }
}
