/*
 * Guards the authorization levels of payment types: the account configuration view and manage
 * permissions go to the inherited CRUD checks, every level is accepted, and listing the levels of
 * a payment type first checks the view permission, then asks the injected local service.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AuthorizationLevelServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.AuthorizationLevelService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link AuthorizationLevelService}: the authorization levels of payment types are part of the account configuration
 */
@Security
public class AuthorizationLevelServiceSecurity extends SimpleCRUDServiceSecurity<AuthorizationLevelDTO, AuthorizationLevel, AuthorizationLevelData, TransferTypeVO> implements AuthorizationLevelService {

    /**
     * Local implementation that receives each checked call, and that the base class reaches
     * through getImplementation.
     */
    @Autowired
    private AuthorizationLevelServiceLocal authorizationLevelService;

    public AuthorizationLevelServiceSecurity() {
        // The entity class, followed by the view and manage permissions of the account
        // configuration.
        super(AuthorizationLevel.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final AuthorizationLevel entity) {
        // The account configuration is the same for every administrator who may view or manage it
        return true;
    }

    @Override
    public List<AuthorizationLevelDTO> list(final TransferTypeVO transferType) {
        // Listing a payment type's levels needs only the view permission; the payment type itself
        // is not checked here.
        checkViewPermission();
        return authorizationLevelService.list(transferType);
    }

    @Override
    protected AuthorizationLevelServiceLocal getImplementation() {
        return authorizationLevelService;
    }
}
