package org.alnovel.model.users.contactinfos;

import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * The data of contact info field that is saved
 */
public class ContactInfoFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 417443633L;
}
