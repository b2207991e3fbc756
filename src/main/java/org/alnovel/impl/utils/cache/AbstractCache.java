/*
 * Base for typed caches that decides per call whether to use stored values or bypass them, and
 * leaves storage to subclasses through contains and doGet. The bypass happens when the cache
 * handler has skipping turned on or when the current invocation context has evicted the key for
 * this cache type. In that case the producer's value is returned directly and nothing is stored.
 */
package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.impl.InvocationContext;

public abstract class AbstractCache<K extends Serializable, V extends Serializable> implements Cache<K, V> {

    protected static final Logger LOG = LogManager.getLogger(AbstractCache.class);

    protected final CacheType<K, V> type;
    protected final CacheHandlerImplementor cacheHandler;

    public AbstractCache(final CacheHandlerImplementor cacheHandler, final CacheType<K, V> type) {
        this.type = type;
        this.cacheHandler = cacheHandler;
    }

    @Override
    public void destroy() {
    }

    /**
     * With skipping, the producer runs on every call and its result is not cached, so a key
     * evicted earlier in the same invocation always yields a freshly produced value.
     */
    @Override
    public final V get(final K key, final Callable<V> producer) {
        boolean skipCache = this.cacheHandler.isSkipCache();
        if (!skipCache) {
            final InvocationContext invocationContext = InvocationContext.get();
            skipCache = invocationContext != null && invocationContext.isEvicted(this.getType(), key);
        }
        if (skipCache) {
            try {
                return producer.call();
            } catch (final Exception e) {
                // Any producer failure, checked or unchecked, reaches the caller as
                // IllegalStateException.
                throw new IllegalStateException("Error while producing a cache value", e);
            }
        }
        if (LOG.isDebugEnabled()) {
            // contains is checked before doGet, so the debug line shows the state before loading,
            // e.g. "Cache miss for cache <type name>#42" and then "hit" on the next call.
            final boolean hit = this.contains(key);
            LOG.debug(new StringBuilder("Cache ").append(hit ? "hit" : "miss").append(" for cache ").append(this.getType().getName()).append("#").append(key).toString());
        }
        return this.doGet(key, producer);
    }

    @Override
    public final CacheType<K, V> getType() {
        return this.type;
    }

    /**
     * Checks if the cache contains the given key
     * @param key
     * @return
     */
    protected abstract boolean contains(final K key);

    /**
     * Contains the actual implementation to get the value associated to the given key,
     * considering that it has already be validated by {@link #get(Serializable, Callable)}
     * @param key
     * @param producer
     * @return
     */
    protected abstract V doGet(final K key, final Callable<V> producer);

}
