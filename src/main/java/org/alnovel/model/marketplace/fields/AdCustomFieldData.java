package org.alnovel.model.marketplace.fields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * The data to edit an advertisement custom field
 */
public class AdCustomFieldData extends CustomFieldData<AdCustomFieldDTO> {

    private static final long serialVersionUID = 271138129586708142L;
}
