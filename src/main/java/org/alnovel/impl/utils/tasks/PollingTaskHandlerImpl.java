package org.alnovel.impl.utils.tasks;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.stereotype.Component;

/**
 * Schedules each polling task bean once the application context is started: first after its initial sleep, and then after its sleep
 * from the end of each run. Runs go through the cluster handler, which decides whether this node runs an exclusive task.
 */
@Component
public class PollingTaskHandlerImpl implements PollingTaskHandlerImplementor {

    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    @Lazy
    private TaskScheduler taskScheduler;
    @Autowired
    @Lazy
    private ClusterHandler clusterHandler;

    private final Map<Class<?>, ScheduledFuture<?>> scheduled = new ConcurrentHashMap<>();
    private final Map<Class<?>, PollingTask> tasks = new ConcurrentHashMap<>();
    private final Set<Class<?>> running = ConcurrentHashMap.newKeySet();
    private final Set<Class<?>> awakeWhenDone = ConcurrentHashMap.newKeySet();
    private volatile boolean started;

    @Override
    public void awakeNow(final PollingTask task) {
        if (!started) {
            return;
        }
        cancel(task.getClass());
        scheduled.put(task.getClass(), taskScheduler.schedule(() -> runTask(task, true), new Date()));
    }

    @Override
    public PollingTask getTask(final Class<? extends PollingTask> type) {
        return tasks.computeIfAbsent(type, t -> applicationContext.getBean(type));
    }

    @Override
    public void reschedule(final Class<? extends PollingTask> type, final Date nextExecution) {
        if (!started) {
            return;
        }
        final PollingTask task = getTask(type);
        cancel(type);
        scheduled.put(type, taskScheduler.schedule(() -> runTask(task, false), nextExecution));
    }

    @Override
    public void scheduleAwake(final Class<? extends PollingTask> type) {
        final Runnable awake = () -> clusterHandler.awakePollingTasks(new HashSet<>(Collections.singleton(getTask(type))));
        final InvocationContext context = InvocationContext.get();
        if (context != null && context.getTransactionLevel() != null) {
            context.addCommitListener(false, awake);
        } else {
            awake.run();
        }
    }

    /**
     * Schedules the polling tasks once the application context is started
     */
    @EventListener
    public void start(final ContextRefreshedEvent event) {
        if (started || event.getApplicationContext() != applicationContext) {
            return;
        }
        started = true;
        for (final PollingTask task : applicationContext.getBeansOfType(PollingTask.class).values()) {
            tasks.put(task.getClass(), task);
            final Integer initial = task instanceof AbstractPollingTask ? ((AbstractPollingTask) task).getInitialSleepSeconds() : Integer.valueOf(0);
            if (initial != null) {
                scheduled.put(task.getClass(), taskScheduler.schedule(() -> runTask(task, false), new Date(System.currentTimeMillis() + initial * 1000L)));
            }
        }
    }

    /**
     * Stops scheduling the polling tasks once the application context closes, so that no run creates its beans again after they're
     * destroyed
     */
    @EventListener
    public void stop(final ContextClosedEvent event) {
        if (event.getApplicationContext() == applicationContext) {
            started = false;
            scheduled.values().forEach(future -> future.cancel(false));
        }
    }

    private void cancel(final Class<?> type) {
        final ScheduledFuture<?> future = scheduled.remove(type);
        if (future != null) {
            future.cancel(false);
        }
    }

    /**
     * Runs the task, and schedules its next run after its sleep
     */
    private void runTask(final PollingTask task, final boolean awake) {
        final Class<?> type = task.getClass();
        if (!started) {
            // The context is closing
            return;
        }
        if (!running.add(type)) {
            // A task runs once at a time: the run in progress is followed by another at once
            awakeWhenDone.add(type);
            return;
        }
        final int sleep = task instanceof AbstractPollingTask ? ((AbstractPollingTask) task).getSleepSeconds() : 60;
        final Date next = new Date(System.currentTimeMillis() + sleep * 1000L);
        try {
            clusterHandler.runPollingTask(task, awake, next);
        } finally {
            running.remove(type);
            final boolean again = awakeWhenDone.remove(type);
            if (started) {
                scheduled.put(type, taskScheduler.schedule(() -> runTask(task, again), new Date(System.currentTimeMillis() + (again ? 0 : sleep * 1000L))));
            }
        }
    }

}
