package org.alnovel.model.users.records;

import org.alnovel.model.EntityVO;

/**
 * A view of record
 */
public class RecordVO extends EntityVO {

    private static final long serialVersionUID = 1009760524L;
}
