package org.alnovel.model.users.records;

import org.alnovel.model.EntityDTO;

/**
 * The data of record that is saved
 */
public abstract class RecordDTO extends EntityDTO {

    private static final long serialVersionUID = 201288858L;
}
