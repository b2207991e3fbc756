package org.alnovel.model.users.fields;

import org.alnovel.model.system.fields.CustomFieldValueDTO;

/**
 * The data of user custom field value that is saved
 */
public class UserCustomFieldValueDTO extends CustomFieldValueDTO {

    private static final long serialVersionUID = 1669782807L;
}
