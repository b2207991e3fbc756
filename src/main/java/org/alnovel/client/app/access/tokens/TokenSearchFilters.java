/*
 * Builds the filter form for the token search, binding each widget to a property of the TokenQuery
 * taken from the search data. It always offers user, activation period, expiry period and status
 * filters. A group filter appears only when the search data has groups. When the data allows
 * creation, an Add-new action opens the given details anchor for the current token type.
 */
package org.alnovel.client.app.access.tokens;

import java.util.Arrays;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.CollectionHelper;

public class TokenSearchFilters extends SearchFiltersForm<TokenQuery> {

    private UserSelectionField user;
    private CheckBoxWrapperField<DatePeriodDTO> activationPeriod;
    private CheckBoxWrapperField<DatePeriodDTO> expiryPeriod;
    protected GroupMultiSelectionField groups;
    protected MultiSelectionField<TokenStatus> statuses;

    public TokenSearchFilters(TokenSearchData data, TokensPageAnchor detailsAnchor) {
        super(1, data.getQuery());

        // Each bind ties a widget to the named TokenQuery property, so the form reads and writes
        // that part of the query.
        user = bind(TokenQuery.USER, new UserSelectionField(message(UsersKeys.Users.USER), true));
        user.setSize(FieldSize.LARGE);
        add(user);
        activationPeriod = bind(TokenQuery.ACTIVATION, new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(message(AccessKeys.Tokens.ACTIVATION_DATE))));
        add(activationPeriod);
        expiryPeriod = bind(TokenQuery.EXPIRY, new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(message(AccessKeys.Tokens.EXPIRY_DATE))));
        add(expiryPeriod);
        statuses = bind(TokenQuery.STATUSES, new MultiSelectionField<TokenStatus>(message(AccessKeys.Tokens.STATUS)));
        // Every TokenStatus constant is offered as an option, in the enum's declaration order.
        statuses.setOptions(Arrays.asList(TokenStatus.values()));
        add(statuses);

        // With null or empty groups no field is created, so the protected groups field stays null
        // and any code using it must check for that.
        if (CollectionHelper.isNotEmpty(data.getGroups())) {
            groups = bind(TokenQuery.GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUPS)));
            // An empty group selection is labeled as the filter not being applied.
            groups.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            groups.setOptions(data.getGroups());
            add(groups);
        }

        if (data.isCreate()) {
            // Add-new pushes the details anchor with only the current type's id under "type"; no
            // user id is passed, unlike the list page's Add-new.
            addAction(message(GeneralKeys.Ui.ADD_NEW), param -> {
                Parameters params = new Parameters();
                params.setLong("type", data.getType().getId());
                Navigation.push(detailsAnchor, params);
            }, ActionPanel.Position.LEFT);
        }
    }
}
