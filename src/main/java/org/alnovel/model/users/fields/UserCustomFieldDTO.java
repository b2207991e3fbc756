package org.alnovel.model.users.fields;

import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * The data of user custom field that is saved
 */
public class UserCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = -1261152079L;
}
