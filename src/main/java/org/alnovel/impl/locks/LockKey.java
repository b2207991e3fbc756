/*
 * Names a locked resource by its LockType and a serializable key. Two instances are equal when
 * they hold the same type constant and equal keys, so a separately built key still matches a held
 * lock.
 */
package org.alnovel.impl.locks;

import java.io.Serializable;
import java.util.Objects;

/**
 * Identifies a locked resource: its type and a key within that type
 */
public class LockKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final LockType type;
    private final Serializable key;

    public LockKey(final LockType type, final Serializable key) {
        this.type = type;
        this.key = key;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof LockKey)) {
            return false;
        }
        final LockKey other = (LockKey) obj;
        return type == other.type && Objects.equals(key, other.key);
    }

    public Serializable getKey() {
        return key;
    }

    public LockType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, key);
    }

    @Override
    public String toString() {
        // For example, type ACCOUNT with key 42 prints as ACCOUNT#42.
        return type + "#" + key;
    }

}
