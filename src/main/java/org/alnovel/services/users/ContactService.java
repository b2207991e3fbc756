/*
 * Declares the contact operations beyond the inherited CRUDService ones: search data for an owner,
 * a paged search, and removing a contact by its owner and contact user instead of by id.
 */
package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for contact
 */
public interface ContactService extends CRUDService<ContactDTO, ContactData, ContactDataParams> {

    @Transaction(TransactionLevel.READ_ONLY)
    ContactSearchData getSearchData(UserLocatorVO ownerVO) throws FrameworkException;

    /**
     * Both users are given as locators, so no contact id is needed. The boolean result is the only
     * outcome returned to the caller besides an exception.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    boolean removeByOwnerAndContact(UserLocatorVO ownerVO, UserLocatorVO contactVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<ContactVO> search(ContactQuery params) throws FrameworkException;
}
