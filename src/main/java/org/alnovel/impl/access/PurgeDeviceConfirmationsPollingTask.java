/*
 * Hourly task that deletes trusted device confirmations left undecided for over an hour and
 * returns the number of rows deleted.
 */
package org.alnovel.impl.access;

import java.util.Date;

import org.alnovel.entities.access.QDeviceConfirmation;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class PurgeDeviceConfirmationsPollingTask extends SimplePollingTask {

    @Override
    public String getName() {
        return "Trusted device confirmations purge";
    }

    @Override
    public int getSleepSeconds() {
        // Once an hour
        return 60 * 60;
    }

    @Override
    protected long execute() throws Throwable {
        final Date limit = DateHelper.subtract(DateHelper.now(), TimeField.HOURS, 1);
        final QDeviceConfirmation d = QDeviceConfirmation.deviceConfirmation;
        // Only rows still lacking an approved value are removed, so confirmations with a recorded
        // answer stay however old they are.
        return delete(d).where(
                d.date.lt(limit).and(d.approved.isNull()))
                .execute();
    }

}
