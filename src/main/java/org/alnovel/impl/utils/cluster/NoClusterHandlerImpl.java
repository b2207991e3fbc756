/*
 * Single-node counterpart of the cluster handler. It reports a fixed host ID, records its startup
 * time from the local clock in milliseconds, tracks liveness with a flag that initialize sets and
 * destroy clears, and uses local cache, lock and push notification handlers.
 */
package org.alnovel.impl.utils.cluster;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.utils.NoClusterPushNotificationHandlerImpl;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.cache.GuavaCacheHandlerImpl;

/**
 * A dummy implementation that runs on a single system (no cluster)
 */
public class NoClusterHandlerImpl extends AbstractClusterHandlerImpl {

    private boolean alive;
    private long startupTime;
    /**
     * Background task IDs now running; the synchronized set lets only one call per ID run at a
     * time in this JVM.
     */
    private Set<Long> runningBackgroundTasks = Collections.synchronizedSet(new HashSet<>());

    @PreDestroy
    public void destroy() {
        alive = false;
    }

    @Override
    public String getHostId() {
        return "localhost";
    }

    @Override
    public long getStartupTime() {
        return startupTime;
    }

    @PostConstruct
    @Override
    public void initialize() {
        super.initialize();
        // Set after super.initialize, so startupTime stays 0 and alive stays false while the base
        // initialization runs.
        startupTime = System.currentTimeMillis();
        alive = true;
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    @Override
    public boolean isCluster() {
        return false;
    }

    @Override
    protected void doRunBackgroundTask(final Long id) {
        // add returns false when the ID is already present, so a second concurrent call for ID 7
        // returns at once while the first still runs.
        if (!runningBackgroundTasks.add(id)) {
            return;
        }
        try {
            super.doRunBackgroundTask(id);
        } finally {
            // Removed in finally so the ID can run again even after an exception.
            runningBackgroundTasks.remove(id);
        }
    }

    @Override
    protected CacheHandlerImplementor instantiateCacheHandler() {
        return new GuavaCacheHandlerImpl();
    }

    @Override
    protected LockHandler instantiateLockHandler() {
        return new NoClusterLockHandlerImpl();
    }

    @Override
    protected PushNotificationHandler instantiatePushNotificationHandler() {
        return new NoClusterPushNotificationHandlerImpl();
    }
}
