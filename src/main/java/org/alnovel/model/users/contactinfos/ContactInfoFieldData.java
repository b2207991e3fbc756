package org.alnovel.model.users.contactinfos;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * What is needed to show contact info field
 */
public class ContactInfoFieldData extends CustomFieldData<ContactInfoFieldDTO> {

    private static final long serialVersionUID = 669226901L;
}
