package org.alnovel.impl.locks;

import java.io.Serializable;

import org.alnovel.impl.InvocationContext;
import org.alnovel.model.LockAcquisitionException;

/**
 * Base {@link LockHandler}: acquired locks are registered in the current {@link InvocationContext}, which releases them when the
 * transaction ends
 */
public abstract class AbstractLockHandlerImpl implements LockHandler {

    /**
     * How long a blocking lock waits for the resource to be released
     */
    protected static final long TIMEOUT_MILLIS = 30000;

    @Override
    public void lock(final LockType type, final Serializable key) throws LockAcquisitionException {
        final LockKey lockKey = new LockKey(type, key);
        final InvocationContext context = InvocationContext.ensure();
        if (context.hasLock(lockKey)) {
            return;
        }
        context.addLock(createLock(lockKey, TIMEOUT_MILLIS));
    }

    @Override
    public boolean tryLock(final LockType type, final Serializable key) {
        final LockKey lockKey = new LockKey(type, key);
        final InvocationContext context = InvocationContext.ensure();
        if (context.hasLock(lockKey)) {
            return true;
        }
        final Lock lock = doTryLock(lockKey);
        if (lock == null) {
            return false;
        }
        context.addLock(lock);
        return true;
    }

    /**
     * Acquires the lock, waiting at most the given time
     * @throws LockAcquisitionException When not acquired in time
     */
    protected abstract Lock createLock(LockKey key, long timeoutMillis) throws LockAcquisitionException;

    /**
     * Acquires the lock if it is free
     * @return The lock, or null when held by another transaction
     */
    protected abstract Lock doTryLock(LockKey key);

}
