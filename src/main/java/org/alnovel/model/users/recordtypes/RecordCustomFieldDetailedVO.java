package org.alnovel.model.users.recordtypes;

import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * A view of record custom field detailed
 */
public class RecordCustomFieldDetailedVO extends CustomFieldDetailedVO {

    private static final long serialVersionUID = -1337236157L;
}
