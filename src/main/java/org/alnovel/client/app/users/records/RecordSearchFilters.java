package org.alnovel.client.app.users.records;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CustomValueForSearchField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;

/**
 * Filters of records: the creation period and the custom fields shown in searches. The owner of
 * the records searched, if any, is already in the query of the data.
 */
public class RecordSearchFilters extends SearchFiltersForm<RecordQuery> {

    public RecordSearchFilters(final RecordSearchData data, final Long userId) {
        super(2, data.getQuery());
        add(bind(RecordQuery.DATE_PERIOD, new DatePeriodField(message(UsersKeys.Records.CREATION_DATE))));
        for (final CustomValueForSearchField filter : WebCustomFieldHelper.createSearchFilters(getModel(), RecordQuery.CUSTOM_VALUES, data.getFieldsForSearch())) {
            add(filter);
        }
    }
}
