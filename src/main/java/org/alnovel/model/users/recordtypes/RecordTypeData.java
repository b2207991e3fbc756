package org.alnovel.model.users.recordtypes;

import org.alnovel.model.EntityData;

/**
 * What is needed to show record type
 */
public class RecordTypeData extends EntityData<RecordTypeDTO> {

    private static final long serialVersionUID = 1430907064L;
}
