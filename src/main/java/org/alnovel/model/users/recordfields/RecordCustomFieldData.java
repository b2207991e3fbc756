package org.alnovel.model.users.recordfields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * What is needed to show record custom field
 */
public class RecordCustomFieldData extends CustomFieldData<RecordCustomFieldDTO> {

    private static final long serialVersionUID = -363054400L;
}
