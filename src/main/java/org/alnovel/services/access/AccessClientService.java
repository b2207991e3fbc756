/*
 * Adds access-client actions to the CRUD operations, each taking AccessClientActionParams and each
 * declared read-write.
 */
package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for access clients. Each action over an access client is confirmed by the confirmation password given
 * in its parameters.
 */
public interface AccessClientService extends CRUDService<AccessClientDTO, AccessClientData, AccessClientDataParams> {

    @Transaction(TransactionLevel.READ_WRITE)
    void block(AccessClientActionParams params) throws FrameworkException;

    /**
     * Returns the code as a String, but is declared read-write, so it runs in a writing
     * transaction.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String getActivationCode(AccessClientActionParams params) throws FrameworkException;

    /**
     * Uses the same parameter type as block and unblock, so all these actions share one shape of
     * input.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void unassign(AccessClientActionParams params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void unblock(AccessClientActionParams params) throws FrameworkException;
}
