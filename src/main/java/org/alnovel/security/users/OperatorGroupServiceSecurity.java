/*
 * Decides access to operator groups from the owning user and delegates the work to the local
 * operator group service. The CRUD base receives the entity class and asks the hooks here.
 * Creating needs a logged session, managing needs the session to manage the owner, and viewing
 * needs it to relate to the owner. The other public calls only confirm a logged session before
 * delegating.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.OperatorGroupServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.OperatorGroupService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the operator group service. Whoever relates to the owner views, and whoever manages the owner changes; administrators handle what no user owns.
 */
@Security
public class OperatorGroupServiceSecurity extends CRUDServiceSecurity<OperatorGroupDTO, OperatorGroup, OperatorGroupData, UserLocatorVO> implements OperatorGroupService {

    @Autowired
    private OperatorGroupServiceLocal operatorGroupService;

    public OperatorGroupServiceSecurity() {
        super(OperatorGroup.class);
    }

    @Override
    public Long changeGroup(final ChangeOperatorGroupDTO dto) throws FrameworkException {
        checkLoggedIn();
        // Returns the id given back by the local service; the DTO is not inspected here.
        return operatorGroupService.changeGroup(dto);
    }

    @Override
    protected void checkCreateNew(final UserLocatorVO params) {
        checkLoggedIn();
    }

    @Override
    protected boolean doHasManageAccess(final OperatorGroup entity) {
        final BasicUser owner = entity.getUser();
        // With no owning user, only an administrator manages the group. For example, a logged
        // non-admin is refused even where no owner exists.
        return owner == null ? isAdmin() : getSessionData().manages(owner);
    }

    @Override
    protected boolean doHasViewAccess(final OperatorGroup entity) {
        final BasicUser owner = entity.getUser();
        return owner == null ? isAdmin() : getSessionData().relatesTo(owner);
    }

    @Override
    public ChangeOperatorGroupData getChangeGroupData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        return operatorGroupService.getChangeGroupData(locator);
    }

    @Override
    protected OperatorGroupServiceLocal getImplementation() {
        return operatorGroupService;
    }

    @Override
    public OperatorGroupListData getListData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        return operatorGroupService.getListData(locator);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final OperatorGroup entity) {
        // Answers true for every session and group, so access rests on the owner hooks.
        return true;
    }
}
