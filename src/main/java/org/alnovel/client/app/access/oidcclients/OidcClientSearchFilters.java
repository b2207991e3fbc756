/*
 * Search filter form for OIDC clients. It binds a keyword text field and an enabled radio group to
 * the query taken from the search data.
 */
package org.alnovel.client.app.access.oidcclients;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.oidcclients.OidcClientQuery;
import org.alnovel.model.access.oidcclients.OidcClientSearchData;
import org.alnovel.model.general.GeneralKeys;

public class OidcClientSearchFilters extends SearchFiltersForm<OidcClientQuery> {
    public OidcClientSearchFilters(OidcClientSearchData data) {
        super(1, data.getQuery());

        TextField keywords = bind(OidcClientQuery.KEYWORDS, new TextField(message(GeneralKeys.Ui.KEYWORDS)));
        add(keywords);

        RadioButtonGroupField<Boolean> enabled = bind(OidcClientQuery.ENABLED, new RadioButtonGroupField<>(message(GeneralKeys.Ui.ENABLED)));
        enabled.setLabelResolver(new DefaultEmptyLabelResolver<>(GeneralKeys.Ui.ALL));
        // null means no filter and is labeled All by the empty-label resolver. It is followed by a
        // disabled-only option and an enabled-only option.
        enabled.setOptions(Arrays.asList(null, false, true));
        add(enabled);
    }
}
