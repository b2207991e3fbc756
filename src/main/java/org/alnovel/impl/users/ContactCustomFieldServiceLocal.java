package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.User;

/**
 * Local service for the custom fields of the contacts users keep. The fields of a contact list depend on the products of its
 * owner and, when another user looks at it, on what that user may see and edit of the users it manages.
 */
public interface ContactCustomFieldServiceLocal {

    /**
     * Lists all contact custom fields, in their order
     */
    List<ContactCustomField> listAll();

    /**
     * Lists the fields the logged user edits in the contacts of the given owner
     */
    List<ContactCustomField> listEditable(User owner);

    /**
     * Lists the fields the products of the given owner enable for its contacts
     */
    List<ContactCustomField> listEnabled(User owner);

    /**
     * Lists the visible fields that are shown when searching the contacts of the given owner
     */
    List<ContactCustomField> listInSearch(User owner);

    /**
     * Lists the fields the logged user sees in the contacts of the given owner
     */
    List<ContactCustomField> listVisible(User owner);
}
