package org.alnovel.model.users.fields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * What is needed to show user custom field
 */
public class UserCustomFieldData extends CustomFieldData<UserCustomFieldDTO> {

    private static final long serialVersionUID = -889773758L;
}
