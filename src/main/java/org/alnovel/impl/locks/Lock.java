package org.alnovel.impl.locks;

/**
 * An acquired lock, which must be released by the same thread that acquired it
 */
public interface Lock {

    LockKey getKey();

    void release();

}
