/*
 * Search filter form for the advertisements search, with a single keywords field.
 */
package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;

/**
 * Filters of the advertisements search: the keywords
 */
public class AdsSearchFilters extends SearchFiltersForm<BasicAdQuery> {

    public AdsSearchFilters(final AdSearchData data) {
        // The form's model is the query carried in the search data, so the keywords field writes
        // straight into that query object.
        super(1, data.getQuery());
        add(bind(QueryParameters.KEYWORDS, new TextField(message(GeneralKeys.Ui.KEYWORDS))));
    }
}
