/*
 * Decides access to general references. The giving user ("from") owns a reference, and the
 * receiving user ("to") is also allowed to see it. The CRUD base hooks check single references.
 * The search data call loads data from the local service and then fills in two flags from the
 * session: whether the logged user may give a reference to the owner, and whether he may edit the
 * owner's references.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.GeneralReference;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.GeneralReferenceServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.GeneralReferenceEntryVO;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.GeneralReferenceService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the general reference service. Whoever relates to the owner views, and whoever manages the owner changes; administrators handle what no user owns.
 */
@Security
public class GeneralReferenceServiceSecurity extends CRUDServiceSecurity<GeneralReferenceDTO, GeneralReference, GeneralReferenceData, GeneralReferenceDataParams> implements GeneralReferenceService {

    @Autowired
    private GeneralReferenceServiceLocal generalReferenceService;

    public GeneralReferenceServiceSecurity() {
        super(GeneralReference.class);
    }

    @Override
    protected void checkCreateNew(final GeneralReferenceDataParams params) {
        checkLoggedIn();
    }

    @Override
    protected boolean doHasManageAccess(final GeneralReference entity) {
        // The giver is the owner for manage checks, so the receiver can view a reference but
        // cannot change it through this rule.
        final BasicUser owner = entity.getFrom();
        return owner == null ? isAdmin() : getSessionData().manages(owner);
    }

    @Override
    protected boolean doHasViewAccess(final GeneralReference entity) {
        final BasicUser owner = entity.getFrom();
        // Viewing passes if the session relates to either side. For example, a user who relates to
        // the receiver but not the giver still sees the reference.
        return owner == null ? isAdmin() : getSessionData().relatesTo(owner) || getSessionData().relatesTo(entity.getTo());
    }

    @Override
    protected GeneralReferenceServiceLocal getImplementation() {
        return generalReferenceService;
    }

    @Override
    public List<ReferenceLevel> getReferenceLevels() {
        checkLoggedIn();
        return generalReferenceService.getReferenceLevels();
    }

    @Override
    public GeneralReferenceSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        // The local service builds the data first, and the flags set below overwrite any values it
        // put there.
        final GeneralReferenceSearchData data = generalReferenceService.getSearchData(locator);
        // A user sets a reference on another, and who manages the owner removes the references that the owner gave
        final BasicUser owner = getUser(data.getOwner());
        // Both conditions must hold. A user looking at his own references gets false even with
        // MY_REFERENCES_GIVE, and a user without that permission gets false for anyone.
        data.setCanSetReference(!owner.equals(getLoggedBasicUser()) && hasPermission(Permission.MY_REFERENCES_GIVE));
        // Editable follows manage rights over the owner, not the permission checked above.
        data.setEditable(getSessionData().manages(owner));
        return data;
    }

    @Override
    public ReferenceStatisticsVO getStatistics(final ReferenceStatisticsParams params) {
        checkLoggedIn();
        return generalReferenceService.getStatistics(params);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final GeneralReference entity) {
        return true;
    }

    @Override
    public Page<GeneralReferenceEntryVO> search(final GeneralReferenceQuery params) {
        checkLoggedIn();
        return generalReferenceService.search(params);
    }
}
