package org.alnovel.model.users.recordfields;

import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * The data of record custom field that is saved
 */
public class RecordCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1883924932L;
}
