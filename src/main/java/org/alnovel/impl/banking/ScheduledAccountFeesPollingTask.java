/*
 * Polling task that asks the account fee log service to insert the missing scheduled fee
 * executions, with an initial sleep of one second, and reports that call's result as its outcome.
 */
package org.alnovel.impl.banking;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Background job that looks for pending account fees to be processed
 */
@Component
public class ScheduledAccountFeesPollingTask extends SimplePollingTask {

    @Autowired
    private AccountFeeLogServiceLocal accountFeeLogService;

    @Override
    public Integer getInitialSleepSeconds() {
        return 1;
    }

    @Override
    public String getName() {
        return "Account fees processing";
    }

    @Override
    protected long execute() throws Throwable {
        return accountFeeLogService.insertMissingScheduledExecutions();
    }

}
