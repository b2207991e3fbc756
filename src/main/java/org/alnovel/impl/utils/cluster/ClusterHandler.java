/*
 * Contract for the bean that hands out the cache, lock and push-notification handlers and per-type
 * local and shared storages. It also dispatches polling tasks, background task ids and
 * initialization listeners. AbstractClusterHandlerImpl implements every method declared here
 * except the host-id, startup-time, alive and cluster queries.
 */
package org.alnovel.impl.utils.cluster;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.CustomBean;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.utils.LocalStorage;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.SharedStorage;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.tasks.PollingTask;

public interface ClusterHandler extends CustomBean {

    void awakePollingTasks(Set<PollingTask> pollingTasksToAwake);

    CacheHandlerImplementor getCacheHandler();

    String getHostId();

    <K, V> LocalStorage<K, V> getLocalStorage(LocalStorageType<K, V> type);

    LockHandler getLockHandler();

    PushNotificationHandler getPushNotificationHandler();

    <K extends Serializable, V extends Serializable> SharedStorage<K, V> getSharedStorage(SharedStorageType<K, V> type);

    long getStartupTime();

    boolean isAlive();

    boolean isCluster();

    void runBackgroundTasks(List<Long> backgroundTaskIdsToRun);

    boolean runInitialization(ApplicationInitializationListener listener);

    /**
     * In AbstractClusterHandlerImpl the task runs on the calling thread and the result is always
     * true.
     */
    boolean runPollingTask(PollingTask task, boolean awake, Date nextExecution);

}
