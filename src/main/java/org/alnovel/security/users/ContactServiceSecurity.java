/*
 * Decides access to a user's contacts from the contact's owner and delegates the work to the local
 * contact service. Single contacts are checked through the CRUD base hooks. The owner-wide calls
 * first resolve the owner locator to a user and then check the relation. Search and search data
 * need the session to relate to the owner, while removing a contact pair needs it to manage him.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Contact;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ContactServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ContactService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the contact service. Whoever relates to the owner views, and whoever manages the owner changes; administrators handle what no user owns.
 */
@Security
public class ContactServiceSecurity extends CRUDServiceSecurity<ContactDTO, Contact, ContactData, ContactDataParams> implements ContactService {

    @Autowired
    private ContactServiceLocal contactService;

    public ContactServiceSecurity() {
        super(Contact.class);
    }

    @Override
    protected void checkCreateNew(final ContactDataParams params) {
        checkLoggedIn();
    }

    @Override
    protected boolean doHasManageAccess(final Contact entity) {
        final BasicUser owner = entity.getOwner();
        // The owner, not the contact user, decides who manages, and a record without an owner is
        // left to administrators.
        return owner == null ? isAdmin() : getSessionData().manages(owner);
    }

    @Override
    protected boolean doHasViewAccess(final Contact entity) {
        final BasicUser owner = entity.getOwner();
        return owner == null ? isAdmin() : getSessionData().relatesTo(owner);
    }

    @Override
    protected ContactServiceLocal getImplementation() {
        return contactService;
    }

    @Override
    public ContactSearchData getSearchData(final UserLocatorVO ownerVO) throws FrameworkException {
        checkLoggedIn();
        // The logged-in check runs first; then the owner is resolved from the locator and the
        // session must relate to him.
        checkRelatesToUser(getUser(ownerVO));
        return contactService.getSearchData(ownerVO);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Contact entity) {
        return true;
    }

    @Override
    public boolean removeByOwnerAndContact(final UserLocatorVO ownerVO, final UserLocatorVO contactVO) throws FrameworkException {
        checkLoggedIn();
        // Removal asks for manage rather than relate, the stronger of the two checks used here.
        // The contact locator is not checked.
        checkManagesUser(getUser(ownerVO));
        return contactService.removeByOwnerAndContact(ownerVO, contactVO);
    }

    @Override
    public Page<ContactVO> search(final ContactQuery params) throws FrameworkException {
        checkLoggedIn();
        // The owner comes from the query itself, so the check follows whichever user the query
        // names.
        checkRelatesToUser(getUser(params.getOwner()));
        return contactService.search(params);
    }
}
