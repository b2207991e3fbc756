/*
 * Base for storages kept in a Guava Cache whose entries expire a fixed time after being written,
 * with the time and unit taken from the storage type. Subclasses fix the function and predicate
 * types and may override onRemove, which the cache's removal listener calls for each removed
 * entry.
 */
package org.alnovel.impl.utils;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalNotification;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.alnovel.impl.utils.cluster.StorageType;

public abstract class GuavaStorage<K, V, P extends Function<K, V>, R extends BiPredicate<K, V>> implements Storage<K, V, P, R> {
    protected final StorageType<K, V> type;
    protected final Cache<K, V> cache;

    public GuavaStorage(final StorageType<K, V> type) {
        this.type = type;
        // Guava reports explicit invalidation, replacement by set and expiry to this listener, and
        // it cleans up expired entries during later cache operations rather than on a timer.
        cache = CacheBuilder.newBuilder()
                .expireAfterWrite(type.getTtl(), type.getTtlUnit())
                .removalListener((final RemovalNotification<K, V> removed) -> onRemove(removed.getKey(), removed.getValue()))
                .build();
    }

    @Override
    public void clear() {
        cache.invalidateAll();
    }

    @Override
    public V get(final K key) {
        return cache.getIfPresent(key);
    }

    @Override
    public Set<K> keys(final R test) {
        // Tests a snapshot of the current entries and returns the matching keys in a new set;
        // removeIf then invalidates exactly those keys.
        return cache.asMap().entrySet().stream().filter(e -> test.test(e.getKey(), e.getValue())).map(Map.Entry::getKey).collect(Collectors.toSet());
    }

    @Override
    public void remove(final K key) {
        cache.invalidate(key);
    }

    @Override
    public void removeAll(final Collection<K> keys) {
        cache.invalidateAll(keys);
    }

    @Override
    public void removeIf(final R test) {
        cache.invalidateAll(keys(test));
    }

    @Override
    public void set(final K key, final V value) {
        cache.put(key, value);
    }

    /**
     * Invoked when an entry is removed from the cache. Does nothing by default
     */
    protected void onRemove(final K key, final V value) {
    }

}
