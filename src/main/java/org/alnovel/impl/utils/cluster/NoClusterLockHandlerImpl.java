/*
 * Keeps one in-memory reentrant lock per lock key for a single node. Each key's lock is created on
 * first use and kept in a shared map, so every caller asking for the same key waits on the same
 * lock. Both acquisition paths return a Lock whose release unlocks that reentrant lock.
 */
package org.alnovel.impl.utils.cluster;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.alnovel.impl.locks.AbstractLockHandlerImpl;
import org.alnovel.impl.locks.AbstractLockImpl;
import org.alnovel.impl.locks.Lock;
import org.alnovel.impl.locks.LockKey;
import org.alnovel.model.LockAcquisitionException;

/**
 * Lock handler for a single node, using in-memory locks
 */
public class NoClusterLockHandlerImpl extends AbstractLockHandlerImpl {

    /**
     * computeIfAbsent on this concurrent map gives one lock per key even when threads ask for a
     * new key at the same time.
     */
    private final Map<LockKey, ReentrantLock> locks = new ConcurrentHashMap<>();

    @Override
    public void clear() {
        // Removes only the map entries; a later request for the same key gets a new lock.
        locks.clear();
    }

    @Override
    protected Lock createLock(final LockKey key, final long timeoutMillis) throws LockAcquisitionException {
        final ReentrantLock lock = locks.computeIfAbsent(key, k -> new ReentrantLock());
        try {
            if (lock.tryLock(timeoutMillis, TimeUnit.MILLISECONDS)) {
                return toLock(key, lock);
            }
        } catch (final InterruptedException e) {
            throw new LockAcquisitionException(key);
        }
        // A zero timeout is a plain try, so failure returns null rather than throwing.
        if (timeoutMillis != 0) {
            throw new LockAcquisitionException(key);
        }
        return null;
    }

    @Override
    protected Lock doTryLock(final LockKey key) {
        final ReentrantLock lock = locks.computeIfAbsent(key, k -> new ReentrantLock());
        return lock.tryLock() ? toLock(key, lock) : null;
    }

    private Lock toLock(final LockKey key, final ReentrantLock lock) {
        return new AbstractLockImpl(key) {
            @Override
            public void release() {
                // ReentrantLock.unlock must run on the thread that acquired the lock, or it throws
                // IllegalMonitorStateException.
                lock.unlock();
            }
        };
    }

}
