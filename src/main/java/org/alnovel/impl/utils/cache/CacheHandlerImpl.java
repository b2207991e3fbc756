/*
 * Manages a registry of typed caches created lazily by subclasses, plus one shared Guava cache
 * named "local" built at startup from configured specs. Lookups create a cache on first use, while
 * apply only works on caches that already exist. Clear and evict requests are not applied at once;
 * they are recorded in the current invocation context, which AbstractCache.get consults to bypass
 * stored values. destroy empties the local cache and destroys each registered cache on a
 * best-effort basis.
 */
package org.alnovel.impl.utils.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheBuilderSpec;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.impl.InvocationContext;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class CacheHandlerImpl implements CacheHandlerImplementor {

    /**
     * Statistics are recorded only for Guava caches built while this logger has debug enabled.
     */
    private static final Logger STATS_LOG = LogManager.getLogger("org.alnovel.impl.utils.cache.statistics");

    public static final String LOCAL_CACHE = "local";

    @Autowired
    private AlnovelProperties alnovelProperties;

    /**
     * Global switch read by AbstractCache.get; when true every lookup runs its producer and stores
     * nothing.
     */
    private boolean skipCache;

    private ConcurrentMap<CacheType<?, ?>, Cache<?, ?>> caches = new ConcurrentHashMap<>();

    private com.google.common.cache.Cache<Object, Object> localCache;

    @Override
    public void apply(final TreeMap<CacheType<?, ?>, CacheOperation> operations) {
        // The TreeMap keeps operations in key order, and a type with no cache created yet hands
        // its operation a null cache.
        operations.entrySet().stream().forEachOrdered(e -> {
            final Cache<? extends Serializable, ? extends Serializable> cache = this.getCacheIfInitialized(e.getKey());
            e.getValue().run(cache);
        });
    }

    @PreDestroy
    public void destroy() {
        // Shutdown goes on even if the local cache fails to clean up.
        try {
            this.localCache.invalidateAll();
            this.localCache.cleanUp();
        } catch (final Exception e) {
            // At undeployment time, calling the cleanUp method could fail, but
            // it's not worth to log it
        }
        for (final Cache<?, ?> cache : this.caches.values()) {
            // Each cache is destroyed independently so one failure does not stop the rest.
            try {
                cache.destroy();
            } catch (final Exception e) {
                // Don't care...
            }
        }
        this.caches.clear();
    }

    @Override
    public <K extends Serializable, V extends Serializable> Cache<K, V> getCache(final CacheType<K, V> type) {
        Cache<?, ?> cache = this.caches.get(type);
        if (cache == null) {
            // Two threads may both build a cache for the same type; putIfAbsent keeps the first,
            // and the loser returns the winner's instance while its own is discarded.
            final Cache<K, V> newCache = this.initCache(type);
            cache = this.caches.putIfAbsent(type, newCache);
            if (cache == null) {
                return newCache;
            }
        }
        return (Cache<K, V>) cache;
    }

    @Override
    public <K extends Serializable, V extends Serializable> Cache<K, V> getCacheIfInitialized(final CacheType<K, V> type) {
        // Never creates a cache; returns null when the type has not been requested yet.
        return (Cache<K, V>) this.caches.get(type);
    }

    @Override
    public com.google.common.cache.Cache<Object, Object> getLocalCache() {
        return this.localCache;
    }

    @PostConstruct
    public void initialize() {
        this.localCache = this.createGuavaCache(LOCAL_CACHE);
    }

    @Override
    public boolean isSkipCache() {
        return this.skipCache;
    }

    @Override
    public <K extends Serializable, V extends Serializable> void scheduleClear(final CacheType<K, V> type) {
        // The context is obtained through ensure, so a clear can be scheduled even when no context
        // was active yet.
        final InvocationContext invocationContext = InvocationContext.ensure();
        invocationContext.clearCache(type);
    }

    @Override
    public <K extends Serializable, V extends Serializable> void scheduleEvict(final CacheType<K, V> type, final K key) {
        final InvocationContext invocationContext = InvocationContext.ensure();
        invocationContext.evictCacheKeys(type, Collections.singleton(key));
    }

    @Override
    public <K extends Serializable, V extends Serializable> void scheduleEvict(final CacheType<K, V> type, final Set<K> keys) {
        final InvocationContext invocationContext = InvocationContext.ensure();
        invocationContext.evictCacheKeys(type, keys);
    }

    @Override
    public void setSkipCache(final boolean skipCache) {
        this.skipCache = skipCache;
    }

    protected <V, K> com.google.common.cache.Cache<K, V> createGuavaCache(final String name) {
        final CacheBuilderSpec spec = this.alnovelProperties.getCacheSpec(name);
        // Size and expiry settings come from the spec configured for the given name.
        final CacheBuilder<Object, Object> cacheBuilder = CacheBuilder.from(spec);
        if (STATS_LOG.isDebugEnabled()) {
            cacheBuilder.recordStats();
        }
        return cacheBuilder.build();
    }

    /**
     * Subclasses decide the backing store for each type; called once per type unless two threads
     * race in getCache.
     */
    protected abstract <K extends Serializable, V extends Serializable> Cache<K, V> initCache(final CacheType<K, V> type);

}
