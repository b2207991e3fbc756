/*
 * Adds to the common user search filters a status multi-selection, shown among the advanced
 * filters. It appears only when the data offers more than one status. Keywords are always enabled.
 * The class can also add a button that opens a popup for assigning a user to a broker's members.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.EnumOptionResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;

/**
 * Filters of the users search. Besides the common filters, the statuses the data offers may be
 * filtered.
 */
public class UserSearchFilters extends AbstractUserSearchFilters<UserSearchData, UserQuery> {

    public UserSearchFilters(final UserSearchData data, final UserSearchContext context) {
        // The query that the filters bind to is taken from the search data itself.
        super(data, data.getQuery(), context);
    }

    /**
     * Adds the button that opens the popup adding a user to the members of the broker
     */
    public void addAssignUserButton(final Long brokerId, final AddBrokeredUserPopup.AssignCallback assignAction) {
        // One popup is built per button and shown again on each click, aligned to that button.
        final AddBrokeredUserPopup popup = new AddBrokeredUserPopup(brokerId, assignAction);
        final ActionButton button = new ActionButton(message(GeneralKeys.Ui.ADD_NEW));
        button.addClickHandler(event -> popup.setVisible(true));
        popup.setAlignWidget(button);
        addAction(button, ActionPanel.Position.LEFT);
    }

    @Override
    protected void addFieldsAfterGroups() {
        // With zero or one status there is nothing to choose from, so no field is added. For
        // example, statuses [ACTIVE] has size 1, and the inherited statuses field is left unset.
        if (CollectionHelper.size(data.getStatuses()) > 1) {
            // Binds the field to the USER_STATUS property of the query, so the selection is
            // carried into the search.
            statuses = bind(AbstractUserQuery.USER_STATUS, new MultiSelectionField<UserStatus>(message(UsersKeys.Users.STATUS)));
            statuses.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            // Option labels come from the key resolution of the change-status resolver.
            statuses.setOptionResolver(new EnumOptionResolver<UserStatus>(UserStatus.resolverForChangeStatus()::resolveKey));
            statuses.setOptions(data.getStatuses());
            addAdvanced(statuses);
        }
    }

    @Override
    protected boolean shouldAddKeywords() {
        // Keywords are offered in every user search built with these filters.
        return true;
    }
}
