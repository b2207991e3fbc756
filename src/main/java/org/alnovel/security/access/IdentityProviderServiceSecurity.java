/*
 * Secures identity provider configuration on top of the generic CRUD security, using system
 * configuration view and manage permissions for listing and reordering. request instead checks the
 * session state against the request type before delegating: login and registration need a guest,
 * linking needs an existing session, and any other type passes with no check here. isAccessible
 * treats every identity provider as accessible.
 */
package org.alnovel.security.access;

import java.util.List;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.impl.access.IdentityProviderServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.identityproviders.IdentityProviderDTO;
import org.alnovel.model.access.identityproviders.IdentityProviderData;
import org.alnovel.model.access.identityproviders.IdentityProviderRequest;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestResult;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestType;
import org.alnovel.model.access.identityproviders.IdentityProviderType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.access.IdentityProviderService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class IdentityProviderServiceSecurity extends SimpleCRUDServiceSecurity<IdentityProviderDTO, IdentityProvider, IdentityProviderData, IdentityProviderType> implements IdentityProviderService {

    @Autowired
    private IdentityProviderServiceLocal identityProviderService;

    public IdentityProviderServiceSecurity() {
        super(IdentityProvider.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final IdentityProvider entity) {
        return true;
    }

    public List<IdentityProviderVO> list() throws FrameworkException {
        checkViewPermission();
        return identityProviderService.list();
    }

    @Override
    public IdentityProviderRequestResult request(final IdentityProviderRequest request) throws FrameworkException {
        // A null request and a request without a type are both rejected with the same validation
        // error.
        IdentityProviderRequestType type = request == null ? null : request.getType();
        if (type == null) {
            throw new ValidationException();
        }

        SessionData sessionData = getSessionData();
        // For example, a logged-in user sending REGISTER is denied, and a guest sending LINK is
        // denied because it has no session.
        switch (type) {
            // LOGIN falls through to REGISTER, so both share the guest-only check.
            case LOGIN:
            case REGISTER:
                if (sessionData.isLoggedIn()) {
                    throw new PermissionDeniedException("Must be guest");
                }
                break;
            case LINK:
                if (sessionData.getSession() == null) {
                    throw new PermissionDeniedException("Must be logged-in with a session");
                }
                break;
            // Any other request type reaches the local service with no session check here.
            default:
                break;
        }

        return identityProviderService.request(request);
    }

    public void saveOrder(final List<Long> ids) throws FrameworkException {
        // Changing the display order changes configuration, so it needs the manage permission
        // rather than view.
        checkManagePermission();
        identityProviderService.saveOrder(ids);
    }

    @Override
    protected IdentityProviderServiceLocal getImplementation() {
        return identityProviderService;
    }
}
