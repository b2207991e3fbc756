/*
 * Purges expired sessions through the session handler every minute, starting a minute after
 * startup, outside any task transaction and without logging each success.
 */
package org.alnovel.impl.access;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PurgeSessionsPollingTask extends SimplePollingTask {

    @Autowired
    private SessionHandler sessionHandler;

    /**
     * The first run waits 60 seconds.
     */
    @Override
    public Integer getInitialSleepSeconds() {
        return 60;
    }

    @Override
    public String getName() {
        return "Expired sessions purging";
    }

    @Override
    public int getSleepSeconds() {
        return 60;
    }

    @Override
    protected long execute() throws Throwable {
        return sessionHandler.purgeExpired();
    }

    /**
     * Tells the base task not to wrap the purge in a transaction.
     */
    @Override
    protected boolean isRunInTransaction() {
        return false;
    }

    /**
     * Left empty so the frequent successful runs write no success log entry.
     */
    @Override
    protected void logTaskSuccess(final long timeTaken, final long affectedRecords) {
    }

}
