package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.Set;

/**
 * Gives access to the caches. Changes are scheduled: they are applied, in all cluster nodes, once the current transaction is committed.
 */
public interface CacheHandler {

    <K extends Serializable, V extends Serializable> Cache<K, V> getCache(CacheType<K, V> type);

    /**
     * Returns a general purpose local cache
     */
    com.google.common.cache.Cache<Object, Object> getLocalCache();

    /**
     * Returns whether caches are bypassed, always producing the values
     */
    boolean isSkipCache();

    /**
     * Schedules the removal of all values of the given cache type
     */
    <K extends Serializable, V extends Serializable> void scheduleClear(CacheType<K, V> type);

    /**
     * Schedules the removal of the value with the given key
     */
    <K extends Serializable, V extends Serializable> void scheduleEvict(CacheType<K, V> type, K key);

    /**
     * Schedules the removal of the values with the given keys
     */
    <K extends Serializable, V extends Serializable> void scheduleEvict(CacheType<K, V> type, Set<K> keys);

    void setSkipCache(boolean skipCache);

}
