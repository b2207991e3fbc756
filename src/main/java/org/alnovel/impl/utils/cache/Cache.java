package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * A cache of values of a given {@link CacheType}
 */
public interface Cache<K extends Serializable, V extends Serializable> {

    /**
     * Removes all values
     */
    void clear();

    /**
     * Releases the resources held by this cache
     */
    void destroy();

    /**
     * Removes the values of the given keys
     */
    void evict(Collection<K> keys);

    /**
     * Returns the cached value for the given key, producing and storing it when missing
     */
    V get(K key, Callable<V> producer);

    CacheType<K, V> getType();

}
