/*
 * Decides access to contact infos from their owning user and delegates the work to the local
 * contact info service. The generic CRUD base receives the entity class, and the hooks here answer
 * its questions. Creating needs only a logged session, managing asks whether the session manages
 * the owner, and viewing asks whether it relates to the owner.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ContactInfoServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ContactInfoService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the contact info service. Whoever relates to the owner views, and whoever manages the owner changes; administrators handle what no user owns.
 */
@Security
public class ContactInfoServiceSecurity extends CRUDServiceSecurity<ContactInfoDTO, ContactInfo, ContactInfoData, UserLocatorVO> implements ContactInfoService {

    @Autowired
    private ContactInfoServiceLocal contactInfoService;

    public ContactInfoServiceSecurity() {
        super(ContactInfo.class);
    }

    @Override
    protected void checkCreateNew(final UserLocatorVO params) {
        checkLoggedIn();
    }

    @Override
    protected boolean doHasManageAccess(final ContactInfo entity) {
        final BasicUser owner = entity.getUser();
        // A contact info with no owning user falls to administrators alone. For example, a logged
        // non-admin editing such a record is refused even though there is no owner to manage.
        return owner == null ? isAdmin() : getSessionData().manages(owner);
    }

    @Override
    protected boolean doHasViewAccess(final ContactInfo entity) {
        final BasicUser owner = entity.getUser();
        return owner == null ? isAdmin() : getSessionData().relatesTo(owner);
    }

    @Override
    public ContactInfoListData getContactInfoListData(final UserLocatorVO locator, final boolean view) throws FrameworkException {
        // The view flag goes through unchanged, and this layer checks only for a logged session,
        // not the locator.
        checkLoggedIn();
        return contactInfoService.getContactInfoListData(locator, view);
    }

    @Override
    protected ContactInfoServiceLocal getImplementation() {
        return contactInfoService;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final ContactInfo entity) {
        return true;
    }
}
