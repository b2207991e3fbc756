/*
 * Guards principal type operations by handing the CRUD base class the system configuration view
 * and manage permissions and the local service as its implementation. Every principal type is
 * accessible to any session, so access rests on those permissions, and list checks the view
 * permission first. listUserTokenPermissions instead requires that the caller manages the resolved
 * user.
 */
package org.alnovel.security.access;

import java.util.List;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.access.PrincipalTypeService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link PrincipalTypeService}
 *
 */
@Security
public class PrincipalTypeServiceSecurity extends SimpleCRUDServiceSecurity<PrincipalTypeDTO, PrincipalType, PrincipalTypeData, PrincipalTypeNature> implements PrincipalTypeService {

    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;

    public PrincipalTypeServiceSecurity() {
        super(PrincipalType.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    /**
     * Returns true for every session and entity, guests included, so per-entity visibility never
     * restricts principal types.
     */
    @Override
    public boolean isAccessible(SessionData sessionData, PrincipalType entity) {
        return true;
    }

    @Override
    public List<PrincipalTypeVO> list() throws FrameworkException {
        checkViewPermission();
        return principalTypeService.list();
    }

    @Override
    public List<TokenPermissionsVO> listUserTokenPermissions(UserLocatorVO user) throws FrameworkException {
        // The user is resolved and checked before the call. The resolved entity, not the locator,
        // goes to the implementation.
        BasicUser basicUser = userLocatorHandler.toBasicUserOrCurrent(user);
        checkManagesUser(basicUser);
        return principalTypeService.listUserTokenPermissions(basicUser);
    }

    @Override
    protected CRUDServiceLocal<PrincipalType, PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> getImplementation() {
        return principalTypeService;
    }

}
