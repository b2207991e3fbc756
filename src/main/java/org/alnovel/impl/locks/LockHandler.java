package org.alnovel.impl.locks;

import java.io.Serializable;

import org.alnovel.model.LockAcquisitionException;

/**
 * Locks resources for the current transaction. Locks are released when the transaction ends, and a resource already locked by the
 * current transaction is not locked again.
 */
public interface LockHandler {

    /**
     * Releases all locks held
     */
    void clear();

    /**
     * Locks the given resource, waiting for it to be released when locked by another transaction
     * @throws LockAcquisitionException When the lock could not be acquired in time
     */
    void lock(LockType type, Serializable key) throws LockAcquisitionException;

    /**
     * Locks the given resource only if it is not locked by another transaction
     * @return Whether the lock is held
     */
    boolean tryLock(LockType type, Serializable key);

}
