/*
 * Extends the public contact service and the generic CRUD local service for contacts, adding
 * checks and lookups keyed by an owner and a contact user, and removal of all contacts of a user.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.services.users.ContactService;

/**
 * Local interface for contact
 */
public interface ContactServiceLocal extends ContactService, CRUDServiceLocal<Contact, ContactDTO, ContactData, ContactDataParams> {

    /**
     * The only operation declared here that throws FrameworkException.
     */
    boolean canAddToContacts(User owner, User contact) throws FrameworkException;

    Contact getByOwnerAndContact(User owner, User contact);

    boolean isContact(User owner, User contact);

    void removeAll(User user);
}
