package org.alnovel.model.users.contacts;

import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * The data of contact custom field that is saved
 */
public class ContactCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1373797589L;
}
