package org.alnovel.impl.utils.cluster;

import java.util.concurrent.TimeUnit;

/**
 * Base type for storage keys: a name and the time an entry lives after being written
 */
public abstract class StorageType<K, V> {

    private final String name;
    private final long ttl;
    private final TimeUnit ttlUnit;

    protected StorageType(final String name, final long ttl, final TimeUnit ttlUnit) {
        this.name = name;
        this.ttl = ttl;
        this.ttlUnit = ttlUnit;
    }

    public String getName() {
        return name;
    }

    public long getTtl() {
        return ttl;
    }

    public TimeUnit getTtlUnit() {
        return ttlUnit;
    }

    @Override
    public String toString() {
        return name;
    }

}
