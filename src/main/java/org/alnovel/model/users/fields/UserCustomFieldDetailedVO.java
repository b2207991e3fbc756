package org.alnovel.model.users.fields;

import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.ProfileField;

/**
 * A view of user custom field detailed
 */
public class UserCustomFieldDetailedVO extends CustomFieldDetailedVO implements ProfileField {

    private static final long serialVersionUID = -1908507212L;
}
