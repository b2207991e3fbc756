package org.alnovel.model.users.contacts;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * What is needed to show contact custom field
 */
public class ContactCustomFieldData extends CustomFieldData<ContactCustomFieldDTO> {

    private static final long serialVersionUID = -2134003161L;
}
