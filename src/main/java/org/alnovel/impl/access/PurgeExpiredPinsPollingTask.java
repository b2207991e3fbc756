/*
 * Daily task that delegates to the PIN service to remove expired PINs and returns the count it
 * reports.
 */
package org.alnovel.impl.access;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Task that purges expired PINs.
 */
@Component
public class PurgeExpiredPinsPollingTask extends SimplePollingTask {

    @Autowired
    private PinServiceLocal pinService;

    @Override
    public String getName() {
        return "Purge expired PINs";
    }

    @Override
    protected long execute() throws Throwable {
        return pinService.removeExpired();
    }

    @Override
    protected int getSleepSeconds() {
        // 60 * 60 * 24 = 86400 seconds, so one run a day.
        return 60 * 60 * 24;
    }

}
