package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An operation scheduled over a cache: either clearing it or evicting some keys. Operations are sent to all cluster nodes.
 */
public class CacheOperation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returns an operation which removes all values
     */
    public static CacheOperation clear() {
        return new CacheOperation(true, null);
    }

    /**
     * Returns an operation which removes the given keys
     */
    public static CacheOperation evict(final Collection<? extends Serializable> keys) {
        return new CacheOperation(false, new LinkedHashSet<>(keys));
    }

    private final boolean clear;
    private final Set<Serializable> keys;

    private CacheOperation(final boolean clear, final Set<Serializable> keys) {
        this.clear = clear;
        this.keys = keys;
    }

    public Set<Serializable> getKeys() {
        return keys;
    }

    public boolean isClear() {
        return clear;
    }

    /**
     * Returns the combination of this operation with another one over the same cache. A clear includes any eviction.
     */
    public CacheOperation merge(final CacheOperation other) {
        if (clear || other == null) {
            return this;
        }
        if (other.clear) {
            return other;
        }
        final Set<Serializable> all = new LinkedHashSet<>(keys);
        all.addAll(other.keys);
        return new CacheOperation(false, all);
    }

    /**
     * Runs this operation over the given cache, which is null when the cache was never used, and then there is nothing to do
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void run(final Cache<?, ?> cache) {
        if (cache == null) {
            return;
        }
        if (clear) {
            cache.clear();
        } else {
            ((Cache) cache).evict(keys);
        }
    }

    @Override
    public String toString() {
        return clear ? "clear" : "evict " + keys;
    }

}
