package org.alnovel.impl.search;

import org.alnovel.entities.users.Contact;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactVO;

/**
 * Handler for searching contacts
 */
public interface ContactSearchHandler extends EntitySearchHandler<Contact, ContactQuery, ContactVO> {

}
