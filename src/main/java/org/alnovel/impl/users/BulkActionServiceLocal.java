package org.alnovel.impl.users;

import org.alnovel.entities.users.BulkAction;
import org.alnovel.model.users.bulkactions.AdjustAccountsBulkActionDTO;

/**
 * Local service for bulk actions: actions run in background over every user matched by a query
 */
public interface BulkActionServiceLocal {

    /**
     * Marks the given bulk action as finished
     */
    void markFinished(BulkAction bulkAction);

    /**
     * Processes the next pending user of the bulk action with the given id, in its own transaction. Returns whether a user was
     * processed, or false when none is left.
     */
    boolean processNext(long id);

    /**
     * Saves a new bulk action to adjust the accounts of the users matched by the query of the given DTO, and schedules its
     * processing. Returns the id of the new bulk action.
     */
    Long save(AdjustAccountsBulkActionDTO dto);
}
