/*
 * Single instance that builds a new alert search page for each alerts anchor, system or user, for
 * the ALERTS submodule on behalf of the base instantiator.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Singleton that builds the pages of the ALERTS submodule.
 */
public class AlertsPageInstantiator extends BasePageInstantiator<AlertsPageAnchor> {

    private static final AlertsPageInstantiator INSTANCE = new AlertsPageInstantiator();

    public static AlertsPageInstantiator instance() {
        return INSTANCE;
    }

    private AlertsPageInstantiator() {
        super(MessagingSubmodule.ALERTS, AlertsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final AlertsPageAnchor pageAnchor) {
        // The two anchors get distinct page classes, whose filters and result columns differ.
        switch (pageAnchor) {
            case SYSTEM:
                return new SystemAlertsSearchPage();
            case USER:
                return new UserAlertsSearchPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
