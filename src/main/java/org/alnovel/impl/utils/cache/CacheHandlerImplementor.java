package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * Internal methods of the {@link CacheHandler}, used by the invocation context and the cluster handler
 */
public interface CacheHandlerImplementor extends CacheHandler {

    /**
     * Applies the given operations, which were scheduled during a transaction
     */
    void apply(TreeMap<CacheType<?, ?>, CacheOperation> operations);

    /**
     * Returns the cache of the given type, or null when it was never requested
     */
    <K extends Serializable, V extends Serializable> Cache<K, V> getCacheIfInitialized(CacheType<K, V> type);

}
