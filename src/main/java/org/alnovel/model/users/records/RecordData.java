package org.alnovel.model.users.records;

import org.alnovel.model.EntityData;

/**
 * What is needed to show record
 */
public class RecordData extends EntityData<RecordDTO> {

    private static final long serialVersionUID = 1727329078L;
}
