/*
 * Extends the shared custom field form with one checkbox, bound to the show-in-map property and
 * placed in its own section of other options.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;

public class ContactInfoFieldForm extends BaseCustomFieldForm<ContactInfoFieldDTO, ContactInfoFieldData> {
    private BooleanField showInMap;

    public ContactInfoFieldForm(final ContactInfoFieldData data) {
        super(data, false);

        // The field is bound before the section opens; only add places it inside the section.
        showInMap = this.bind(ContactInfoFieldDTO.SHOW_IN_MAP, new BooleanField(message(UsersKeys.ContactInfoFields.SHOW_IN_MAP)));
        startSection(message(UsersKeys.Fields.OTHER_OPTIONS));
        add(showInMap);
        endSection();
    }
}
