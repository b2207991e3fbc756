/*
 * Extends the shared custom field form for contact fields with two checkboxes, bound to the
 * show-in-list and show-in-search properties and grouped in a visibility section.
 */
package org.alnovel.client.app.users.contactfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contacts.ContactCustomFieldDTO;
import org.alnovel.model.users.contacts.ContactCustomFieldData;

public class ContactCustomFieldForm extends BaseCustomFieldForm<ContactCustomFieldDTO, ContactCustomFieldData> {
    private BooleanField showInList;
    private BooleanField showInSearch;

    public ContactCustomFieldForm(final ContactCustomFieldData data) {
        super(data, false);
        showInList = bind(ContactCustomFieldDTO.SHOW_IN_LIST, new BooleanField(message(UsersKeys.ContactFields.SHOW_IN_LIST)));
        showInSearch = bind(ContactCustomFieldDTO.SHOW_IN_SEARCH, new BooleanField(message(UsersKeys.ContactFields.SHOW_IN_SEARCH)));

        // Both fields are bound first and only placed between startSection and endSection, so they
        // appear inside the visibility section.
        startSection(message(UsersKeys.ContactFields.VISIBILITY_DETAILS));
        add(showInList);
        add(showInSearch);
        endSection();
    }
}
