/*
 * Builds messaging pages by submodule. The alerts and error logs submodules share one code split
 * point, keyed on the error log instantiator class, so the first use of either downloads the code
 * of both. Once the code arrives, both instantiators are handed to the inherited instantiate along
 * with the submodule, the page token and the callback.
 */
package org.alnovel.client.app.messaging;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.messaging.alerts.AlertsPageInstantiator;
import org.alnovel.client.app.messaging.errorlogs.ErrorLogsPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Factory for messaging pages. Each group of submodules is a GWT code split point, whose
 * instantiators are downloaded on first use.
 */
public class MessagingPageFactory extends AbstractPageFactory<MessagingSubmodule> {

    public MessagingPageFactory() {
        super(MessagingSubmodule.class);
    }

    @Override
    protected void build(final MessagingSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        switch (submodule) {
            case ALERTS:
            case ERROR_LOGS:
                // The class literal names the split point; ALERTS uses it too, so both submodules
                // load as one fragment.
                GWT.runAsync(ErrorLogsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        // This runs only after the async fragment has loaded, so the instantiators
                        // are touched no earlier.
                        instantiate(submodule, pageToken, callback,
                                AlertsPageInstantiator.instance(), ErrorLogsPageInstantiator.instance());
                    }
                });
                break;
            default:
                // The other submodules have no pages
                callback.onPageLoaded(null);
                break;
        }
    }
}
