/*
 * Base ClusterHandler that builds its cache, lock and push-notification handlers and one storage
 * per declared storage type when the bean is initialized, then hands them out through the getters.
 * Subclasses supply the three handlers through the abstract instantiate methods and may override
 * the storage factories and how a background task id is executed. Polling tasks are awakened or
 * run on the calling thread. Initialization listeners run in a read-write transaction under the
 * system session. Each background task id is handed to the task scheduler to run as soon as
 * possible, apart from the caller.
 */
package org.alnovel.impl.utils.cluster;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.utils.GuavaLocalStorage;
import org.alnovel.impl.utils.GuavaSharedStorage;
import org.alnovel.impl.utils.LocalStorage;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.SharedStorage;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandlerImplementor;
import org.alnovel.impl.utils.tasks.PollingTask;
import org.alnovel.impl.utils.tasks.PollingTaskHandlerImplementor;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.TaskScheduler;

public abstract class AbstractClusterHandlerImpl implements ClusterHandler {
    private static final Logger LOG = LogManager.getLogger(AbstractClusterHandlerImpl.class);
    private CacheHandlerImplementor cacheHandler;
    private PushNotificationHandler pushNotificationHandler;
    private LockHandler lockHandler;
    /**
     * Filled once per SharedStorageType in initialize. A ConcurrentHashMap rejects null values, so
     * a createSharedStorage override that returns null makes initialization fail with a
     * NullPointerException; the same holds for the local map below.
     */
    private Map<SharedStorageType<?, ?>, SharedStorage<?, ?>> sharedStorages = new ConcurrentHashMap<>();
    private Map<LocalStorageType<?, ?>, LocalStorage<?, ?>> localStorages = new ConcurrentHashMap<>();

    @Autowired
    protected ApplicationContext applicationContext;
    @Autowired
    protected BeanHandler beanHandler;
    @Autowired
    protected TaskScheduler taskScheduler;
    @Autowired
    protected AlnovelProperties alnovelProperties;
    @Autowired
    protected PollingTaskHandlerImplementor pollingTaskHandler;
    @Autowired
    @Lazy
    protected BackgroundTaskHandlerImplementor backgroundTaskHandler;
    @Autowired
    protected InvokerHandler invokerHandler;
    @Autowired
    @Lazy
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    @Lazy
    protected ConversionHandler conversionHandler;

    @Override
    public void awakePollingTasks(final Set<PollingTask> pollingTasksToAwake) {
        for (final PollingTask pollingTask : pollingTasksToAwake) {
            LOG.debug("Awaking PollingTask: {}", pollingTask.getName());
            pollingTaskHandler.awakeNow(pollingTask);
        }

    }

    @Override
    public final CacheHandlerImplementor getCacheHandler() {
        return this.cacheHandler;
    }

    @Override
    public <K, V> LocalStorage<K, V> getLocalStorage(final LocalStorageType<K, V> type) {
        // Returns null for a type with no entry, which is every type until initialize has run. The
        // unchecked cast is sound because initialize stores, under each type key, the storage
        // built from that same type.
        return (LocalStorage<K, V>) localStorages.get(type);
    }

    @Override
    public LockHandler getLockHandler() {
        return lockHandler;
    }

    @Override
    public final PushNotificationHandler getPushNotificationHandler() {
        return pushNotificationHandler;
    }

    @Override
    public final <K extends Serializable, V extends Serializable> SharedStorage<K, V> getSharedStorage(final SharedStorageType<K, V> type) {
        return (SharedStorage<K, V>) sharedStorages.get(type);
    }

    /**
     * The three handlers are created and autowired before any storage is built, so a storage
     * factory override may already call the handler getters.
     */
    @PostConstruct
    public void initialize() {
        this.cacheHandler = beanHandler.autowire(instantiateCacheHandler());
        this.pushNotificationHandler = beanHandler.autowire(instantiatePushNotificationHandler());
        this.lockHandler = beanHandler.autowire(instantiateLockHandler());

        LocalStorageType.all().forEach(type -> {
            localStorages.put(type, createLocalStorage(type));
        });
        SharedStorageType.all().forEach(type -> {
            sharedStorages.put(type, createSharedStorage(type));
        });
    }

    @Override
    public void runBackgroundTasks(final List<Long> backgroundTaskIdsToRun) {
        // With the base runBackgroundTask, each id is only scheduled, so this returns before the
        // tasks execute; an empty list schedules nothing.
        for (final Long backgroundTaskIdToRun : backgroundTaskIdsToRun) {
            this.runBackgroundTask(backgroundTaskIdToRun);
        }
    }

    @Override
    public boolean runInitialization(final ApplicationInitializationListener listener) {
        LOG.debug("Running initialization {}", listener);
        // The callback returns null because only the listener's side effects matter; true is
        // returned once runAsInTransaction has returned.
        invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            listener.onApplicationInitialization();
            return null;
        });
        return true;
    }

    @Override
    public boolean runPollingTask(final PollingTask task, final boolean awake, final Date nextExecution) {
        LOG.debug("Running polling task {}", task);
        // The task runs synchronously on the calling thread, and true is returned once run()
        // completes.
        task.run();
        return true;
    }

    protected <K, V> LocalStorage<K, V> createLocalStorage(final LocalStorageType<K, V> type) {
        return new GuavaLocalStorage<K, V>(type);
    }

    protected <K extends Serializable, V extends Serializable> SharedStorage<K, V> createSharedStorage(final SharedStorageType<K, V> type) {
        return new GuavaSharedStorage<K, V>(type);
    }

    /**
     * Runs on a scheduler thread, not on the thread that called runBackgroundTasks, when reached
     * through the base runBackgroundTask.
     */
    protected void doRunBackgroundTask(final Long backgroundTaskIdToRun) {
        backgroundTaskHandler.execute(backgroundTaskIdToRun);
    }

    protected abstract CacheHandlerImplementor instantiateCacheHandler();

    protected abstract LockHandler instantiateLockHandler();

    protected abstract PushNotificationHandler instantiatePushNotificationHandler();

    protected void runBackgroundTask(final Long backgroundTaskIdToRun) {
        // A start time in the past makes the scheduler run the task as soon as possible
        taskScheduler.schedule(() -> doRunBackgroundTask(backgroundTaskIdToRun), new Date(0));
    }
}
