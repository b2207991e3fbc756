package org.alnovel.model.users.bulkactions;

import org.alnovel.model.EntityDTO;

/**
 * The data of adjust accounts bulk action that is saved
 */
public class AdjustAccountsBulkActionDTO extends EntityDTO {

    private static final long serialVersionUID = 159507759L;
}
