/*
 * Hourly task that asks the trusted device service to purge device activations still pending after
 * one hour, and returns the count that call reports.
 */
package org.alnovel.impl.access;

import java.util.Date;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PurgeDeviceActivationsPollingTask extends SimplePollingTask {

    @Autowired
    private TrustedDeviceServiceLocal trustedDeviceServiceLocal;

    @Override
    public String getName() {
        return "Trusted device activations purge";
    }

    @Override
    public int getSleepSeconds() {
        // Once an hour
        return 60 * 60;
    }

    @Override
    protected long execute() throws Throwable {
        // The cutoff is one hour before now: a run at 10:00 purges pending activations from before
        // 09:00.
        Date before = DateHelper.subtract(DateHelper.now(), TimeField.HOURS, 1);
        return trustedDeviceServiceLocal.purgePendingActivations(before);
    }

}
