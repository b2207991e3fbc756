package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.messaging.MessagingKeys;

/**
 * Base filters of alerts: the period in which alerts happened, then the filters of each kind
 */
public abstract class BaseAlertSearchFilters<Q extends QueryParameters> extends SearchFiltersForm<Q> {

    public BaseAlertSearchFilters(final Q query) {
        super(2, query);
        // Both system and user alert queries have a date period
        add(bind("datePeriod", new DatePeriodField(message(MessagingKeys.Alerts.PERIOD))));
    }
}
