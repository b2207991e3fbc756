package org.alnovel.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.locks.Lock;
import org.alnovel.impl.locks.LockKey;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.cache.CacheOperation;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.CacheFlusher;
import org.alnovel.model.utils.TransactionLevel;
import org.eclipse.persistence.internal.sessions.UnitOfWorkImpl;
import org.eclipse.persistence.sessions.UnitOfWork;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.transaction.TransactionStatus;

/**
 * The context of an invocation, bound to the current thread: the session data it runs as, the transaction, attributes shared during the
 * transaction and the resources acquired by it (locks, listeners and scheduled cache changes), which are released when the transaction
 * ends.
 */
public class InvocationContext {

    /**
     * Context passed to converters during a conversion
     */
    public static class ConversionContext {

        private final SessionData sessionData;
        private final Map<Object, Map<Class<?>, Object>> converted = new IdentityHashMap<>();

        public ConversionContext(final SessionData sessionData) {
            this.sessionData = sessionData;
        }

        /**
         * Returns the result already converted from the given source to the given type in this conversion, if any
         */
        @SuppressWarnings("unchecked")
        public <T> T getConverted(final Object source, final Class<T> type) {
            final Map<Class<?>, Object> byType = converted.get(source);
            return byType == null ? null : (T) byType.get(type);
        }

        public SessionData getSessionData() {
            return sessionData;
        }

        /**
         * Registers the result of converting the given source to the given type, so a source met again in the same conversion gives the
         * same result
         */
        public void setConverted(final Object source, final Class<?> type, final Object result) {
            converted.computeIfAbsent(source, s -> new HashMap<>()).put(type, result);
        }
    }

    /**
     * A listener run when the transaction ends, either directly or in a new read-write transaction
     */
    private static class Listener {
        private final boolean newTransaction;
        private final Runnable runnable;

        private Listener(final boolean newTransaction, final Runnable runnable) {
            this.newTransaction = newTransaction;
            this.runnable = runnable;
        }
    }

    /**
     * The resources acquired during a transaction, handed between nested contexts
     */
    private static class Resources {
        private final Map<LockKey, Lock> locks = new LinkedHashMap<>();
        private final List<Runnable> beforeEndListeners = new ArrayList<>();
        private final List<Listener> commitListeners = new ArrayList<>();
        private final List<Listener> rollbackListeners = new ArrayList<>();
        private final List<Listener> endListeners = new ArrayList<>();
        private final TreeMap<CacheType<?, ?>, CacheOperation> cacheOperations = new TreeMap<>();
        private boolean write;
    }

    private static final Logger LOG = LogManager.getLogger(InvocationContext.class);

    private static final ThreadLocal<InvocationContext> CURRENT = new ThreadLocal<>();

    private static volatile ApplicationContext applicationContext;

    /**
     * Returns the bean of the given type, or the application context itself, which is injected like a bean
     */
    public static <T> T bean(final Class<T> type) {
        return type.isInstance(applicationContext) ? type.cast(applicationContext) : applicationContext.getBean(type);
    }

    /**
     * Returns the current context, creating and binding an empty one when there is none
     */
    public static InvocationContext ensure() {
        InvocationContext context = CURRENT.get();
        if (context == null) {
            context = new InvocationContext(null, new HashMap<>(), new Resources());
            CURRENT.set(context);
        }
        return context;
    }

    /**
     * Returns the current context, or null
     */
    public static InvocationContext get() {
        return CURRENT.get();
    }

    /**
     * Returns the formatter for the given configuration, or for the configuration of the current session when null
     */
    public static FormatterImpl getFormatter(final ConfigurationAccessor configuration) {
        final InvocationContext context = ensure();
        return context.formatter(configuration == null ? context.sessionData().getConfiguration() : configuration);
    }

    /**
     * Returns the session data of the current context, or null when there is no context
     */
    public static SessionData getSessionData() {
        final InvocationContext context = CURRENT.get();
        return context == null ? null : context.sessionData;
    }

    /**
     * Creates and binds a new top-level context
     */
    public static InvocationContext init(final SessionData sessionData, final ApplicationContext applicationContext) {
        setApplicationContext(applicationContext);
        final InvocationContext context = new InvocationContext(sessionData, new HashMap<>(), new Resources());
        CURRENT.set(context);
        return context;
    }

    /**
     * Creates and binds a context running as the given session data within the transaction of the given parent context. Attributes are
     * shared with the parent.
     */
    public static InvocationContext nested(final SessionData sessionData, final InvocationContext parent) {
        final InvocationContext context = new InvocationContext(sessionData, parent.attributes, new Resources());
        context.transactionLevel = parent.transactionLevel;
        context.transactionStatus = parent.transactionStatus;
        context.entityManager = parent.entityManager;
        CURRENT.set(context);
        return context;
    }

    /**
     * Returns an object which flushes the persistence context while a batch is processed
     */
    public static CacheFlusher newCacheFlusher() {
        return new CacheFlusher(ensure());
    }

    /**
     * Unbinds the current context
     */
    public static void remove() {
        CURRENT.remove();
    }

    /**
     * Binds the given context, or unbinds the current one when null
     */
    public static void set(final InvocationContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
    }

    /**
     * Sets the application context used to resolve beans, unless it was closed: the late tasks of a stopped program don't replace
     * the context of the one that runs
     */
    public static void setApplicationContext(final ApplicationContext context) {
        if (context != null && !(context instanceof ConfigurableApplicationContext && !((ConfigurableApplicationContext) context).isActive())) {
            applicationContext = context;
        }
    }

    /**
     * Returns an accessor to the properties of the given bean
     */
    public static BeanWrapper wrap(final Object bean) {
        final BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        wrapper.setAutoGrowNestedPaths(false);
        return wrapper;
    }

    private final SessionData sessionData;
    private final Map<Object, Object> attributes;
    private Resources resources;
    private TransactionLevel transactionLevel;
    private TransactionStatus transactionStatus;
    private EntityManager entityManager;
    private final Map<Object, FormatterImpl> formatters = new HashMap<>();
    private final Map<CacheType<?, ?>, Set<Object>> evictedKeys = new HashMap<>();

    private InvocationContext(final SessionData sessionData, final Map<Object, Object> attributes, final Resources resources) {
        this.sessionData = sessionData;
        this.attributes = attributes;
        this.resources = resources;
    }

    /**
     * Adds a listener run right before the transaction ends, within it
     */
    public void addBeforeEndListener(final Runnable listener) {
        resources.beforeEndListeners.add(listener);
    }

    /**
     * Adds a listener run after the transaction is committed
     * @param newTransaction Whether the listener runs in a new read-write transaction
     */
    public void addCommitListener(final boolean newTransaction, final Runnable listener) {
        resources.commitListeners.add(new Listener(newTransaction, listener));
    }

    /**
     * Registers an acquired lock, released when the transaction ends
     */
    public void addLock(final Lock lock) {
        if (lock != null) {
            resources.locks.put(lock.getKey(), lock);
        }
    }

    /**
     * Adds a listener run after the transaction is rolled back
     * @param newTransaction Whether the listener runs in a new read-write transaction
     */
    public void addRollbackListener(final boolean newTransaction, final Runnable listener) {
        resources.rollbackListeners.add(new Listener(newTransaction, listener));
    }

    /**
     * Adds a listener run after the transaction ends, either committed or rolled back
     * @param newTransaction Whether the listener runs in a new read-write transaction
     */
    public void addTransactionEndListener(final boolean newTransaction, final Runnable listener) {
        resources.endListeners.add(new Listener(newTransaction, listener));
    }

    public ApplicationContext applicationContext() {
        return applicationContext;
    }

    /**
     * Schedules the removal of all values of the given cache, applied when the transaction is committed
     */
    public void clearCache(final CacheType<?, ?> type) {
        resources.cacheOperations.merge(type, CacheOperation.clear(), CacheOperation::merge);
        evictedKeys.put(type, null);
    }

    /**
     * Hands the resources acquired so far to the given context, which will release them. This context starts again without resources.
     */
    public void delegateAcquiredResources(final InvocationContext other) {
        other.resources = resources;
        resources = new Resources();
        other.evictedKeys.putAll(evictedKeys);
    }

    /**
     * Schedules the removal of the values with the given keys, applied when the transaction is committed
     */
    public void evictCacheKeys(final CacheType<?, ?> type, final Collection<? extends Serializable> keys) {
        resources.cacheOperations.merge(type, CacheOperation.evict(keys), CacheOperation::merge);
        if (!evictedKeys.containsKey(type) || evictedKeys.get(type) != null) {
            evictedKeys.computeIfAbsent(type, t -> new HashSet<>()).addAll(keys);
        }
    }

    /**
     * Returns the formatter for the given configuration, created once per context
     */
    public FormatterImpl formatter(final ConfigurationAccessor configuration) {
        return formatters.computeIfAbsent(configuration, c -> new FormatterImpl(configuration));
    }

    @SuppressWarnings("unchecked")
    public <T> T getAttribute(final Object key) {
        return (T) attributes.get(key);
    }

    /**
     * Returns the attribute with the given key, producing and storing it when missing
     */
    @SuppressWarnings("unchecked")
    public <T> T getAttribute(final Object key, final Supplier<T> producer) {
        if (!attributes.containsKey(key)) {
            attributes.put(key, producer.get());
        }
        return (T) attributes.get(key);
    }

    /**
     * Returns the entity manager of the current transaction
     */
    public EntityManager getEntityManager() {
        if (entityManager == null || !entityManager.isOpen()) {
            final EntityManagerFactory emf = applicationContext.getBean(EntityManagerFactory.class);
            entityManager = EntityManagerFactoryUtils.getTransactionalEntityManager(emf);
            if (entityManager == null) {
                throw new IllegalStateException("There is no transaction for the current invocation");
            }
        }
        return entityManager;
    }

    /**
     * Returns the level of the current transaction, or null when not in a transaction
     */
    public TransactionLevel getTransactionLevel() {
        return transactionLevel;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * Returns whether the current transaction holds the lock of the given key
     */
    public boolean hasLock(final LockKey key) {
        return resources.locks.containsKey(key);
    }

    /**
     * Returns whether the current transaction has written anything
     */
    public boolean hasWrite() {
        if (resources.write) {
            return true;
        }
        if (entityManager != null && entityManager.isOpen()) {
            try {
                final UnitOfWork unitOfWork = entityManager.unwrap(UnitOfWork.class);
                return unitOfWork != null && (unitOfWork.hasChanges() || unitOfWork instanceof UnitOfWorkImpl && ((UnitOfWorkImpl) unitOfWork).wasTransactionBegunPrematurely());
            } catch (final RuntimeException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns whether the given key, or its whole cache, was scheduled for removal in this context, so the cached value must not be used
     */
    public boolean isEvicted(final CacheType<?, ?> type, final Object key) {
        if (!evictedKeys.containsKey(type)) {
            return false;
        }
        final Set<Object> keys = evictedKeys.get(type);
        return keys == null || keys.contains(key);
    }

    /**
     * Marks that the current transaction has written data
     */
    public void markWrite() {
        resources.write = true;
    }

    /**
     * Releases the resources after the transaction ends: locks are released, and when committed the scheduled cache changes are applied
     * and the commit listeners run, otherwise the rollback listeners run. The end listeners run in both cases.
     */
    public void releaseAfterTransaction(final boolean commit) {
        final Resources released = resources;
        resources = new Resources();
        releaseLocks(released);
        if (commit) {
            applyCacheOperations(released);
            runListeners(released.commitListeners);
        } else {
            runListeners(released.rollbackListeners);
        }
        runListeners(released.endListeners);
    }

    /**
     * Releases the resources of a context which ran outside a transaction, as if it was committed
     */
    public void releaseWithoutTransaction() {
        final Resources released = resources;
        resources = new Resources();
        runBeforeEndListeners(released);
        releaseLocks(released);
        applyCacheOperations(released);
        runListeners(released.commitListeners);
        runListeners(released.endListeners);
    }

    /**
     * Runs the listeners registered to run before the transaction ends, including those added while they run
     */
    public void runBeforeEndListeners() {
        runBeforeEndListeners(resources);
    }

    public SessionData sessionData() {
        return sessionData;
    }

    public void setAttribute(final Object key, final Object value) {
        attributes.put(key, value);
    }

    /**
     * Sets the transaction in which this context runs
     */
    public void setTransaction(final TransactionLevel level, final TransactionStatus status) {
        this.transactionLevel = level;
        this.transactionStatus = status;
        this.entityManager = null;
    }

    private void applyCacheOperations(final Resources released) {
        if (released.cacheOperations.isEmpty()) {
            return;
        }
        final CacheHandlerImplementor cacheHandler = applicationContext.getBean(ClusterHandler.class).getCacheHandler();
        cacheHandler.apply(new TreeMap<>(released.cacheOperations));
    }

    private void releaseLocks(final Resources released) {
        for (final Lock lock : released.locks.values()) {
            try {
                lock.release();
            } catch (final RuntimeException e) {
                LOG.error("Error releasing lock " + lock.getKey(), e);
            }
        }
    }

    private void runBeforeEndListeners(final Resources from) {
        while (!from.beforeEndListeners.isEmpty()) {
            from.beforeEndListeners.remove(0).run();
        }
    }

    private void runListeners(final List<Listener> listeners) {
        for (final Listener listener : listeners) {
            try {
                if (listener.newTransaction) {
                    final InvocationContext current = CURRENT.get();
                    CURRENT.remove();
                    try {
                        bean(InvokerHandler.class).runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, status -> {
                            listener.runnable.run();
                            return null;
                        });
                    } finally {
                        set(current);
                    }
                } else {
                    listener.runnable.run();
                }
            } catch (final RuntimeException e) {
                LOG.error("Error running a transaction listener", e);
            }
        }
    }

}
