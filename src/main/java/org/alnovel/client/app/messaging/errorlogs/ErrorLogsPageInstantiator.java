/*
 * Eagerly created singleton that turns each error log anchor into a new page, after registering
 * the ERROR_LOGS submodule and the anchor enum with its base class.
 */
package org.alnovel.client.app.messaging.errorlogs;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Singleton that builds the pages of the ERROR_LOGS submodule.
 */
public class ErrorLogsPageInstantiator extends BasePageInstantiator<ErrorLogsPageAnchor> {

    private static final ErrorLogsPageInstantiator INSTANCE = new ErrorLogsPageInstantiator();

    public static ErrorLogsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Private, so instance() is the only way to obtain it; the base class receives the submodule
     * and the anchor type it serves.
     */
    private ErrorLogsPageInstantiator() {
        super(MessagingSubmodule.ERROR_LOGS, ErrorLogsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ErrorLogsPageAnchor pageAnchor) {
        // Builds a new page on every call, so visits share no page state.
        switch (pageAnchor) {
            case SEARCH:
                return new ErrorLogsSearchPage();
            case DETAILS:
                return new ErrorLogDetailsPage();
            // Both current anchors have a case, so null comes back only for an anchor added later
            // without a page.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
