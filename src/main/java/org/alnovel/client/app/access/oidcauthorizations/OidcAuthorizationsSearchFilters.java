/*
 * Filter form bound to OidcAuthorizationQuery, starting from the query in the supplied search
 * data. The client filter is always shown and can be left empty. The user filter is added only
 * when showUser is true, and the group filter only when the search data offers more than one
 * group, so the form can hold one, two or three fields.
 */
package org.alnovel.client.app.access.oidcauthorizations;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationQuery;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationSearchData;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.bulkactions.BulkActionUserQuery;
import org.alnovel.utils.CollectionHelper;

public class OidcAuthorizationsSearchFilters extends SearchFiltersForm<OidcAuthorizationQuery> {

    public OidcAuthorizationsSearchFilters(final OidcAuthorizationSearchData data, final boolean showUser) {
        // Initialised from the search data's query, so any changes made to that query beforehand
        // are what the form starts with.
        super(1, data.getQuery());
        // Clients
        final SingleSelectionField<OidcClientVO> client = bind(OidcAuthorizationQuery.CLIENT, new SingleSelectionField<>(message(AccessKeys.OidcAuthorizations.CLIENT)));
        // The empty choice is allowed and labelled as "filter not applied", so leaving it empty
        // does not restrict by client.
        client.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
        client.setAllowEmpty(true);
        client.setOptions(data.getClients());
        add(client);
        // User
        if (showUser) {
            final UserSelectionField user = bind(OidcAuthorizationQuery.USER, new UserSelectionField(message(UsersKeys.Users.USER), true));
            user.setSize(FieldSize.LARGE);
            add(user);
        }
        // Group
        if (CollectionHelper.size(data.getGroups()) > 1) {
            // With zero groups or exactly one group, there is nothing to choose between, so the
            // field is omitted.
            final GroupMultiSelectionField groups = bind(BulkActionUserQuery.GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUP)));
            groups.setOptions(data.getGroups());
            add(groups);
        }

    }
}
