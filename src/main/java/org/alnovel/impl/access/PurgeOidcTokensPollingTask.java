/*
 * Hourly task that asks the OIDC service to purge expired access tokens and returns the count that
 * call reports.
 */
package org.alnovel.impl.access;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PurgeOidcTokensPollingTask extends SimplePollingTask {

    @Autowired
    private OidcServiceLocal oidcService;

    @Override
    public String getName() {
        return "OIDC access tokens purge";
    }

    @Override
    public int getSleepSeconds() {
        // Once an hour
        return 60 * 60;
    }

    @Override
    protected long execute() throws Throwable {
        // Expiry is judged by the service; no cutoff is computed here.
        return oidcService.purgeExpiredTokens();
    }

}
