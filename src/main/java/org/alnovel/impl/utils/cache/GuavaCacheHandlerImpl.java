package org.alnovel.impl.utils.cache;

import com.google.common.util.concurrent.UncheckedExecutionException;

import java.io.Serializable;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Cache handler keeping each cache in a local Guava cache, configured by the cache spec of the cache type name
 */
public class GuavaCacheHandlerImpl extends CacheHandlerImpl {

    /**
     * A cache backed by a Guava cache
     */
    private static class GuavaCache<K extends Serializable, V extends Serializable> extends AbstractCache<K, V> {

        private final com.google.common.cache.Cache<K, V> cache;

        GuavaCache(final CacheHandlerImplementor cacheHandler, final CacheType<K, V> type, final com.google.common.cache.Cache<K, V> cache) {
            super(cacheHandler, type);
            this.cache = cache;
        }

        @Override
        public void clear() {
            cache.invalidateAll();
        }

        @Override
        public void destroy() {
            cache.invalidateAll();
            cache.cleanUp();
        }

        @Override
        public void evict(final Collection<K> keys) {
            cache.invalidateAll(keys);
        }

        @Override
        protected boolean contains(final K key) {
            return cache.getIfPresent(key) != null;
        }

        @Override
        protected V doGet(final K key, final Callable<V> producer) {
            try {
                return cache.get(key, producer);
            } catch (final UncheckedExecutionException e) {
                // Runtime exceptions of the producer reach the caller as they were thrown
                throw (RuntimeException) e.getCause();
            } catch (final ExecutionException e) {
                throw new IllegalStateException("Error while producing a cache value", e.getCause());
            }
        }
    }

    @Override
    protected <K extends Serializable, V extends Serializable> Cache<K, V> initCache(final CacheType<K, V> type) {
        return new GuavaCache<K, V>(this, type, createGuavaCache(type.getName()));
    }

}
