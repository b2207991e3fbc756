package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.contacts.ContactDetailedVO;
import org.alnovel.server.rest.model.Contact;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to the contact list
 */
@Component
public class ContactsApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Returns the contact: the owner of the contact list and the user in it
     */
    public Contact toContact(final ContactDetailedVO vo) {
        final Contact contact = apiHelper.newEntity(Contact.class, vo);
        if (contact != null) {
            contact.setOwner(usersApiHelper.toUser(vo.getOwner()));
            contact.setUser(usersApiHelper.toUser(vo.getContact()));
        }
        return contact;
    }
}
