/*
 * Decides access to operators from the user they belong to and delegates the work to the local
 * operator service. The CRUD base gets the entity class and asks the hooks here. Creating needs a
 * logged session, managing needs the session to manage the owner, and viewing needs it to relate
 * to the owner. Administrators stand in where the operator has no user. Registration, search,
 * search data and profile views only confirm a logged session before delegating.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.OperatorService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the operator service. Whoever relates to the owner views, and whoever manages the owner changes; administrators handle what no user owns.
 */
@Security
public class OperatorServiceSecurity extends CRUDServiceSecurity<OperatorDTO, Operator, OperatorData, OperatorDataParams> implements OperatorService {

    @Autowired
    private OperatorServiceLocal operatorService;

    public OperatorServiceSecurity() {
        super(Operator.class);
    }

    @Override
    protected void checkCreateNew(final OperatorDataParams params) {
        checkLoggedIn();
    }

    @Override
    protected boolean doHasManageAccess(final Operator entity) {
        final BasicUser owner = entity.getUser();
        // The owning user, not the operator itself, decides manage rights. For example, a session
        // that manages the owner may change each of that owner's operators.
        return owner == null ? isAdmin() : getSessionData().manages(owner);
    }

    @Override
    protected boolean doHasViewAccess(final Operator entity) {
        final BasicUser owner = entity.getUser();
        return owner == null ? isAdmin() : getSessionData().relatesTo(owner);
    }

    @Override
    protected OperatorServiceLocal getImplementation() {
        return operatorService;
    }

    @Override
    public OperatorsSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        // The locator is passed on without a relate check, unlike the entity hooks above.
        return operatorService.getSearchData(locator);
    }

    @Override
    public ViewOperatorProfileData getViewProfileData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        return operatorService.getViewProfileData(locator);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Operator entity) {
        return true;
    }

    @Override
    public UserRegistrationResult register(final OperatorRegistrationDTO dto) throws FrameworkException {
        // After the logged check, the registration DTO is handed on unread.
        checkLoggedIn();
        return operatorService.register(dto);
    }

    @Override
    public Page<OperatorWithFieldsVO> search(final OperatorQuery params) throws FrameworkException {
        checkLoggedIn();
        // The query goes on unchanged, and this layer adds no owner filter to it.
        return operatorService.search(params);
    }
}
