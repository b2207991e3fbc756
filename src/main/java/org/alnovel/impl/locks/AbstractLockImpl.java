package org.alnovel.impl.locks;

/**
 * Base {@link Lock} implementation, holding the lock key
 */
public abstract class AbstractLockImpl implements Lock {

    private final LockKey key;

    public AbstractLockImpl(final LockKey key) {
        this.key = key;
    }

    @Override
    public LockKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "Lock " + key;
    }

}
