/*
 * Runs the application's cluster services on Hazelcast. initialize starts a member from
 * hazelcast.xml, obtains the named maps, topics, multimap and ID generator, registers the topic
 * listeners, and only then calls the base initialization. Cross-node work is published on topics
 * and handled by a listener on each member: cache operations go through applyLocally, awake
 * requests are turned back into task instances, background task IDs run under a per-task lock, and
 * polling task reschedules are applied on the other members. Exclusive polling tasks and one-time
 * initializations are serialized with per-key map locks. Push notification subscriptions live in
 * shared maps keyed by subscription ID, which is also the topic listener registration ID.
 */
package org.alnovel.impl.utils.cluster;

import com.hazelcast.config.UrlXmlConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IMap;
import com.hazelcast.core.ITopic;
import com.hazelcast.core.Member;
import com.hazelcast.core.Message;
import com.hazelcast.core.MultiMap;
import com.hazelcast.flakeidgen.FlakeIdGenerator;
import com.hazelcast.instance.EndpointQualifier;
import com.hazelcast.query.EntryObject;
import com.hazelcast.query.Predicate;
import com.hazelcast.query.PredicateBuilder;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.annotation.PreDestroy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.locks.AbstractLockHandlerImpl;
import org.alnovel.impl.locks.AbstractLockImpl;
import org.alnovel.impl.locks.Lock;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockKey;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.utils.AbstractPushNotificationHandlerImpl;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.PushNotificationSubscriptionMatcher;
import org.alnovel.impl.utils.SharedStorage;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.cache.CacheOperation;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cache.GuavaCacheHandlerImpl;
import org.alnovel.impl.utils.tasks.PollingTask;
import org.alnovel.model.LockAcquisitionException;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.Pair;

/**
 * Every non-constant field is set in initialize, so the methods that use them need initialize to
 * have run first; after destroy shuts the member down, isAlive reports false.
 */
public class HazelcastClusterHandlerImpl extends AbstractClusterHandlerImpl {
    /**
     * Push notification handler whose state is held in cluster-wide maps and topics, so a
     * subscription created on one node can be looked up, expired or closed from any node.
     */
    private class HazelcastPushNotificationHandler extends AbstractPushNotificationHandlerImpl {

        @Override
        public void close(String id) {
            // Delegates to the outer closeSubscription, which sessionInvalidated also uses.
            closeSubscription(id);
        }

        @Override
        protected void addMissedEvent(PushNotificationListenerSubscription subscription, PushNotificationEvent<?> event) {
            // Missed events go into a multimap keyed by subscription ID, so several events
            // accumulate per subscription and getMissedEvents returns all of them.
            missedEvents.put(subscription.getId(), event);
        }

        @Override
        protected void clearMissedEvents(PushNotificationListenerSubscription subscription) {
            // Removing the key drops every event stored under that subscription at once.
            missedEvents.remove(subscription.getId());
        }

        @Override
        protected String doSubscribe(String clientId, PushNotificationSubscriptionMatcher matcher, Consumer<PushNotificationEvent<?>> listener) {
            // The listener body needs the registration ID, which only exists after
            // addMessageListener returns, so the ID is passed in through a mutable holder filled
            // right after registration.
            MutableObject<String> subId = new MutableObject<>();
            // A message that arrives before the subscription is put into subscriptionsById finds
            // no entry and is not delivered to this listener.
            subId.set(subscriptionsTopic.addMessageListener(e -> {
                // Closing a subscription removes its map entries and this listener, so this lookup
                // stops delivery of messages already in flight at the close.
                PushNotificationListenerSubscription sub = subscriptionsById.get(subId.get());
                if (sub != null) {
                    processEvent(sub, e.getMessageObject(), listener);
                }
            }));
            // The registration ID doubles as the subscription ID, which lets closeSubscription
            // pass it straight to removeMessageListener.
            String id = subId.get();
            PushNotificationListenerSubscription subscription = new PushNotificationListenerSubscription(id, clientId, matcher);
            subscriptionsById.put(id, subscription);
            // put replaces any earlier entry, so a second subscribe for the same client leaves the
            // client index pointing at the newer ID.
            subscriptionsByClientId.put(clientId, id);
            return id;
        }

        @Override
        protected Long getCloseAfter(PushNotificationListenerSubscription subscription) {
            // Null means no expiration is recorded, because setCloseAfter deletes the entry when
            // given null.
            return subscriptionExpirations.get(subscription.getId());
        }

        @Override
        protected ExecutorService getExecutorService() {
            // Work is submitted to the JVM-wide common pool rather than to a pool owned by this
            // handler.
            return ForkJoinPool.commonPool();
        }

        @Override
        protected Collection<PushNotificationEvent<?>> getMissedEvents(PushNotificationListenerSubscription subscription) {
            return missedEvents.get(subscription.getId());
        }

        @Override
        protected PushNotificationListenerSubscription getSubscription(String subId) {
            return subscriptionsById.get(subId);
        }

        @Override
        protected String getSubscriptionIdForClientId(String clientId) {
            return subscriptionsByClientId.get(clientId);
        }

        @Override
        protected boolean hasMatchingSubscriptions(PushNotificationEventContext<?> context) {
            // The intersection cast makes the lambda serializable so Hazelcast can ship the
            // predicate to the members holding the entries; the captured context is serialized
            // along with it.
            Predicate<String, PushNotificationListenerSubscription> predicate = (Predicate & Serializable) e -> ((PushNotificationListenerSubscription) e.getValue()).matches(context);
            // Only keys are fetched; with three stored subscriptions of which one matches, the key
            // set has one element and the result is true.
            return !subscriptionsById.keySet(predicate).isEmpty();
        }

        @Override
        protected String newEventId() {
            // Flake IDs are unique across cluster members, so events created on different nodes do
            // not collide; the long becomes its decimal string.
            return String.valueOf(eventsIdGenerator.newId());
        }

        @Override
        protected void post(PushNotificationEvent<?> event) {
            // Every subscription listener on every node receives the event, and each one looks up
            // its own subscription before passing the event to processEvent.
            subscriptionsTopic.publish(event);
        }

        @Override
        protected void sessionInvalidated(String sessionToken) {
            // Queries the sessionToken attribute of the stored subscriptions, the attribute
            // indexed in initialize, and closes each subscription found.
            EntryObject entry = new PredicateBuilder().getEntryObject();
            PredicateBuilder predicate = entry.get("sessionToken").equal(sessionToken);
            // An unknown token yields an empty set, so nothing is closed.
            Set<String> subIds = subscriptionsById.keySet((Predicate) predicate);
            subIds.forEach(subscriptionId -> {
                closeSubscription(subscriptionId);
            });
        }

        @Override
        protected void setCloseAfter(PushNotificationListenerSubscription subscription, Long closeAfter) {
            String id = subscription.getId();
            // Null clears the expiration; delete and set are used because the previous value is
            // never needed.
            if (closeAfter == null) {
                subscriptionExpirations.delete(id);
            } else {
                subscriptionExpirations.set(id, closeAfter);
            }
        }
    }

    /**
     * A cache handler that publishes the cache operations to all nodes
     */
    private class HazelcastCacheHandler extends GuavaCacheHandlerImpl {

        @Override
        public void apply(TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation> operations) {
            // Operations are only published here; every member, this one included, applies them
            // when its cacheEvictTopic listener calls applyLocally, so caches change after apply
            // has returned.
            cacheEvictTopic.publish(operations);
        }

        /**
         * Applies the given operations only locally
         */
        private void applyLocally(TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation> operations) {
            // Skips the publishing override and runs the base cache logic on this node only;
            // calling apply here would republish the operations.
            super.apply(operations);
        }

    }

    /**
     * A {@link LockHandler} implementation that relies on Hazelcast's distributed locks
     */
    private class HazelcastLockHandler extends AbstractLockHandlerImpl {

        /**
         * Shared map whose per-key Hazelcast locks act as the lock table; this handler only locks
         * and unlocks keys and never writes values.
         */
        private IMap<LockKey, Serializable> locks;

        private HazelcastLockHandler(final IMap<LockKey, Serializable> locks) {
            this.locks = locks;
        }

        @Override
        public void clear() {
            locks.clear();
        }

        @Override
        protected org.alnovel.impl.locks.Lock createLock(final LockKey key, final long timeoutMillis) throws LockAcquisitionException {
            try {
                // Waits up to timeoutMillis for the key lock; with 0 the attempt does not wait.
                boolean lockAcquired = locks.tryLock(key, timeoutMillis, TimeUnit.MILLISECONDS);
                if (lockAcquired) {
                    // Release unlocks the same key; Hazelcast map locks belong to the acquiring
                    // thread, so release must be called from that thread.
                    return new AbstractLockImpl(key) {
                        @Override
                        public void release() {
                            locks.unlock(key);
                        }
                    };
                }
                // A failed attempt with a timeout, e.g. 5000 ms, raises LockAcquisitionException,
                // while a zero timeout returns null so callers can test for a busy key.
                if (timeoutMillis != 0) {
                    throw new LockAcquisitionException(key);
                }
                return null;
            } catch (InterruptedException e) {
                // An interruption while waiting is reported as a failed acquisition of the same
                // key.
                throw new LockAcquisitionException(key);
            }

        }

        @Override
        protected org.alnovel.impl.locks.Lock doTryLock(final LockKey key) {
            // Non-blocking form that returns null when another holder owns the key;
            // doRunBackgroundTask relies on that null.
            return createLock(key, 0);
        }
    }

    private static final Logger LOG = LogManager.getLogger(HazelcastClusterHandlerImpl.class);
    /**
     * Cluster-wide structure names; members must use the same strings to share the same maps,
     * topics and generator.
     */
    private static final String INITIALIZATIONS_MAP = "alnovel.map.initializations";
    private static final String TASKS_MAP = "alnovel.map.tasks";
    private static final String LOCKS_MAP = "alnovel.map.locks";
    private static final String SHARED_STORAGE_PREFIX = "alnovel.map.sharedStorage.";
    private static final String CACHE_EVICT_TOPIC = "alnovel.topic.cacheEvict";
    private static final String AWAKE_TASKS_TOPIC = "alnovel.topic.awakeTasks";
    private static final String UPDATE_TASKS_TOPIC = "alnovel.topic.updateTasks";
    private static final String RUN_BACKGROUND_TASK_TOPIC = "alnovel.topic.runBackgroundTask";
    private static final String SUBSCRIPTIONS_TOPIC = "alnovel.topic.subscriptions";
    private static final String EVENTS_IDGEN = "alnovel.idgen.events";
    private static final String MISSED_EVENTS_MULTIMAP = "alnovel.multiMap.missedEvents";
    private static final String SUBSCRIPTIONS_BY_ID_MAP = "alnovel.map.subscriptionsById";
    private static final String SUBSCRIPTIONS_BY_CLIENT_ID_MAP = "alnovel.map.subscriptionsByClientId";
    private static final String SUBSCRIPTION_EXPIRATIONS_MAP = "alnovel.map.subscriptionExpirations";

    /**
     * Local Hazelcast member, created in initialize and shut down in destroy.
     */
    private HazelcastInstance instance;
    /**
     * This node's cluster member, used by getHostId and to recognize the node's own update
     * messages.
     */
    private Member member;
    /**
     * Read from cluster time rather than the local clock, so values from different nodes are on
     * one clock.
     */
    private long startupTime;
    /**
     * Marks listener class names whose initialization has completed somewhere in the cluster; an
     * entry holds true once done.
     */
    private IMap<String, Boolean> initializationsMap;
    /**
     * Keyed by polling task name; key locks keep an exclusive task to one runner, and values hold
     * its last completion date.
     */
    private IMap<String, Date> tasksMap;
    /**
     * Used to notify of keys that should be evicted from cache
     */
    private ITopic<TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation>> cacheEvictTopic;

    /**
     * Used to notify when polling tasks should be awaken
     */
    private ITopic<Set<Class<? extends PollingTask>>> awakePollingTasksTopic;
    /**
     * Used to notify that a given task changed its next execution date
     */
    private ITopic<Pair<Class<? extends PollingTask>, Date>> updatePollingTasksTopic;
    /**
     * Used to notify a node that it should run the given background task ID
     */
    private ITopic<Long> runBackgroundTaskTopic;

    /**
     * Id generator for push notification events
     */
    private FlakeIdGenerator eventsIdGenerator;

    /**
     * Contains the push notification subscriptions, indexed by their ID.
     */
    private IMap<String, PushNotificationListenerSubscription> subscriptionsById;

    /**
     * Contains the push notification subscription IDs, indexed by the client ID.
     */
    private IMap<String, String> subscriptionsByClientId;

    /**
     * The topic to notify of available push notification events.
     */
    private ITopic<PushNotificationEvent<?>> subscriptionsTopic;

    /**
     * Contains the expiration times for push notification subscriptions
     */
    private IMap<String, Long> subscriptionExpirations;

    /**
     * The multimap for push notification events missed by subscriptions
     */
    private MultiMap<String, PushNotificationEvent<?>> missedEvents;

    @Override
    public void awakePollingTasks(final Set<PollingTask> pollingTasksToAwake) {
        // Tasks are reduced to their classes before publishing, and receivers map each class back
        // to their own instance, so two tasks of the same class become one entry.
        Set<Class<? extends PollingTask>> pollingTaskTypes = new HashSet<>();
        for (PollingTask pollingTask : pollingTasksToAwake) {
            pollingTaskTypes.add(pollingTask.getClass());
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("Publishing awake polling tasks event for ").append(pollingTasksToAwake).toString());
        }
        // The tasks are not awakened here; this node's own listener receives the message like
        // every other member and calls the base awakePollingTasks.
        awakePollingTasksTopic.publish(pollingTaskTypes);
    }

    @PreDestroy
    public void destroy() {
        // Shuts down the local member; afterwards isAlive returns false and the distributed
        // structures can no longer be used from this node.
        instance.getLifecycleService().shutdown();
    }

    @Override
    public String getHostId() {
        // Uses the member endpoint's socket address, host and port, so each node gets a distinct
        // ID.
        return member.getSocketAddress(EndpointQualifier.MEMBER).toString();
    }

    @Override
    public HazelcastLockHandler getLockHandler() {
        // Narrows the type so doRunBackgroundTask can call doTryLock; the cast holds when the
        // handler is the one built by instantiateLockHandler.
        return (HazelcastLockHandler) super.getLockHandler();
    }

    @Override
    public long getStartupTime() {
        // Returns the cluster time recorded when this node was initialized.
        return startupTime;
    }

    @Override
    public void initialize() {
        // The configuration is read from the classpath root; a missing file or a parse failure
        // stops startup with IllegalStateException.
        URL xml = getClass().getResource("/hazelcast.xml");
        if (xml == null) {
            throw new IllegalStateException("Configuration file hazelcast.xml was not found");
        }
        UrlXmlConfig config;
        try {
            config = new UrlXmlConfig(xml);
        } catch (IOException e) {
            throw new IllegalStateException("Error parsing the Hazelcast configuration file", e);
        }
        // Creating the instance starts this node and joins it to whatever cluster the
        // configuration finds.
        instance = Hazelcast.newHazelcastInstance(config);
        member = instance.getCluster().getLocalMember();
        startupTime = instance.getCluster().getClusterTime();
        initializationsMap = instance.getMap(INITIALIZATIONS_MAP);
        tasksMap = instance.getMap(TASKS_MAP);

        // Every member registers the same four reliable-topic listeners, so each task and cache
        // message reaches all members, the publisher included.
        awakePollingTasksTopic = instance.getReliableTopic(AWAKE_TASKS_TOPIC);
        awakePollingTasksTopic.addMessageListener(message -> onAwakeTasksMessage(message));

        updatePollingTasksTopic = instance.getReliableTopic(UPDATE_TASKS_TOPIC);
        updatePollingTasksTopic.addMessageListener(message -> onUpdatePollingTaskMessage(message));

        cacheEvictTopic = instance.getReliableTopic(CACHE_EVICT_TOPIC);
        cacheEvictTopic.addMessageListener(message -> onCacheEvictMessage(message));

        runBackgroundTaskTopic = instance.getReliableTopic(RUN_BACKGROUND_TASK_TOPIC);
        runBackgroundTaskTopic.addMessageListener(message -> onRunBackgroundTaskMessage(message));

        eventsIdGenerator = instance.getFlakeIdGenerator(EVENTS_IDGEN);

        subscriptionsTopic = instance.getTopic(SUBSCRIPTIONS_TOPIC);
        subscriptionsById = instance.getMap(SUBSCRIPTIONS_BY_ID_MAP);
        // Unordered index on sessionToken, the attribute sessionInvalidated queries.
        subscriptionsById.addIndex("sessionToken", false);
        subscriptionsByClientId = instance.getMap(SUBSCRIPTIONS_BY_CLIENT_ID_MAP);
        subscriptionExpirations = instance.getMap(SUBSCRIPTION_EXPIRATIONS_MAP);
        missedEvents = instance.getMultiMap(MISSED_EVENTS_MULTIMAP);

        // Base initialization runs last, so anything it triggers can use the instance and every
        // structure set above.
        super.initialize();
    }

    @Override
    public boolean isAlive() {
        // True while the local member runs; false after destroy or any other shutdown.
        return instance.getLifecycleService().isRunning();
    }

    @Override
    public boolean isCluster() {
        return true;
    }

    @Override
    public boolean runInitialization(final ApplicationInitializationListener listener) {
        // The key is the listener's class name, so the same listener class on every node maps to
        // one entry.
        String name = listener.getClass().getName();
        // Blocking lock: nodes A and B start together, A runs the initialization and stores true,
        // and B, waiting on the lock, then reads true and returns false.
        initializationsMap.lock(name);
        try {
            boolean alreadyRun = Boolean.TRUE.equals(initializationsMap.get(name));
            if (alreadyRun) {
                LOG.debug("Not running initialization {} because some other node already did it", name);
                return false;
            }
            // If the initialization throws, the flag is not stored and the finally releases the
            // lock, so a later call may try again.
            super.runInitialization(listener);
            initializationsMap.put(name, true);
        } finally {
            initializationsMap.unlock(name);
        }
        return true;
    }

    @Override
    public boolean runPollingTask(final PollingTask task, final boolean awake, final Date nextExecution) {
        String name = task.getName();
        // Non-exclusive tasks run on each node that calls this, with no lock and no cluster
        // message.
        if (!task.isExclusiveInCluster()) {
            LOG.debug("Running task {}", name);
            task.run();
            return true;
        }

        boolean result = false;
        // tryLock without a timeout returns at once; if another node holds the lock, this node
        // skips the run and returns false instead of waiting.
        if (tasksMap.tryLock(name)) {
            try {
                // Published before running, so the other members reschedule their copy to
                // nextExecution while this one runs; this node's listener ignores its own message.
                updatePollingTasksTopic.publish(Pair.create(task.getClass(), nextExecution));
                LOG.debug("Running task {}", name);
                result = true;
                // If run throws, the finally still unlocks the name but the last run date is not
                // updated.
                task.run();
                // Update the last run date
                tasksMap.put(name, new Date());
            } finally {
                tasksMap.unlock(name);
            }
        } else {
            LOG.debug("Not running task {} because some other cluster node is currently running it", name);
        }
        return result;
    }

    @Override
    protected <K extends Serializable, V extends Serializable> SharedStorage<K, V> createSharedStorage(final SharedStorageType<K, V> type) {
        // Each storage type gets its own map: a type named SESSIONS uses
        // alnovel.map.sharedStorage.SESSIONS, and repeated calls with that name return the same
        // distributed map.
        IMap<K, V> map = instance.getMap(new StringBuilder(SHARED_STORAGE_PREFIX).append(type.getName()).toString());
        return new HazelcastSharedStorage<>(type, map);
    }

    @Override
    protected void doRunBackgroundTask(final Long id) {
        HazelcastLockHandler lockHandler = getLockHandler();
        // Every member receives the task ID from the topic, so a non-blocking lock on the ID lets
        // only the node that wins it run the task while the others log and skip.
        Lock lock = lockHandler.doTryLock(new LockKey(LockType.TASK_EXECUTION, id));
        if (lock != null) {
            try {
                super.doRunBackgroundTask(id);
            } finally {
                // Releasing in finally frees the key even when the task throws, so the ID can be
                // run again later.
                lock.release();
            }
        } else {
            LOG.debug(new StringBuilder("Not running background task with id=").append(id).append(" because some other node is running it").toString());
        }
    }

    @Override
    protected CacheHandlerImplementor instantiateCacheHandler() {
        // Returns the cache handler that publishes operations cluster-wide instead of applying
        // them directly.
        return new HazelcastCacheHandler();
    }

    @Override
    protected LockHandler instantiateLockHandler() {
        return new HazelcastLockHandler(instance.getMap(LOCKS_MAP));
    }

    @Override
    protected PushNotificationHandler instantiatePushNotificationHandler() {
        return new HazelcastPushNotificationHandler();
    }

    @Override
    protected void runBackgroundTask(final Long id) {
        // Broadcasts the ID instead of running it locally; each member's listener, this one
        // included, hands it to the base runBackgroundTask, and the lock in doRunBackgroundTask
        // picks one runner.
        runBackgroundTaskTopic.publish(id);
    }

    private void closeSubscription(String id) {
        // Unknown or already closed IDs are ignored, so closing twice does nothing the second
        // time.
        PushNotificationListenerSubscription subscription = subscriptionsById.get(id);
        if (subscription != null) {
            // Both index entries are removed before the listener is detached, so a message still
            // in flight finds no subscription and is dropped.
            instance.executeTransaction(ctx -> {
                subscriptionsByClientId.remove(subscription.getClientId());
                subscriptionsById.remove(id);
                return null;
            });
            subscriptionsTopic.removeMessageListener(id);
        }
    }

    private void onAwakeTasksMessage(final Message<Set<Class<? extends PollingTask>>> message) {
        Set<Class<? extends PollingTask>> pollingTasksToAwake = message.getMessageObject();
        Set<PollingTask> pollingTasks = new HashSet<>();
        for (Class<? extends PollingTask> pollingTaskType : pollingTasksToAwake) {
            // Classes arrive from other nodes; each is resolved to the instance registered on this
            // node.
            PollingTask pollingTask = pollingTaskHandler.getTask(pollingTaskType);
            pollingTasks.add(pollingTask);
        }
        super.awakePollingTasks(pollingTasks);
    }

    private void onCacheEvictMessage(final Message<TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation>> message) {
        // Uses applyLocally rather than apply, because apply would republish the same operations.
        TreeMap<CacheType<? extends Serializable, ? extends Serializable>, CacheOperation> operations = message.getMessageObject();
        LOG.debug("Evicting caches {} because node {} published an evict event", operations, message.getPublishingMember());
        ((HazelcastCacheHandler) getCacheHandler()).applyLocally(operations);
    }

    private void onRunBackgroundTaskMessage(final Message<Long> message) {
        Long taskId = message.getMessageObject();
        LOG.debug("Received event to run the background task with id {} from {}", taskId, message.getPublishingMember());
        // Runs the base logic for the ID on this node; the lock in doRunBackgroundTask keeps the
        // task to one node.
        super.runBackgroundTask(taskId);
    }

    private void onUpdatePollingTaskMessage(final Message<Pair<Class<? extends PollingTask>, Date>> message) {
        if (message.getPublishingMember().equals(member)) {
            // Ignore events published by this same node
            return;
        }

        Pair<Class<? extends PollingTask>, Date> pair = message.getMessageObject();
        Class<? extends PollingTask> pollingTaskType = pair.getFirst();
        Date nextExecution = pair.getSecond();
        LOG.debug("Received event to update the polling task {} to the next execution date {} from {}", pollingTaskType, nextExecution, message.getPublishingMember());
        // Moves this node's schedule for the task class to the date chosen by the node that ran
        // it.
        pollingTaskHandler.reschedule(pollingTaskType, nextExecution);
    }
}
