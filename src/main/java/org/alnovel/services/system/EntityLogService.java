/*
 * Declares read-only access to the logs of property changes on entities: loading one entry by id
 * and searching a page of them.
 */
package org.alnovel.services.system;

import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for the logs of changes of entities
 */
public interface EntityLogService extends Service {

    /**
     * Unlike most services here, neither method declares a checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    EntityPropertyLogVO load(Long id);

    @Transaction(TransactionLevel.READ_ONLY)
    Page<EntityPropertyLogVO> search(EntityPropertyLogQuery query);
}
