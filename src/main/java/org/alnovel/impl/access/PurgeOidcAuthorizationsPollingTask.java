/*
 * Hourly task that asks the OIDC service to purge authorizations and returns the count that call
 * reports.
 */
package org.alnovel.impl.access;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PurgeOidcAuthorizationsPollingTask extends SimplePollingTask {

    @Autowired
    private OidcServiceLocal oidcService;

    @Override
    public String getName() {
        return "OIDC authorizations purge";
    }

    @Override
    public int getSleepSeconds() {
        // Once an hour
        return 60 * 60;
    }

    @Override
    protected long execute() throws Throwable {
        // The service decides which authorizations qualify; this task only schedules the call.
        return oidcService.purgeAuthorizations();
    }
}
