/*
 * Builds the search filter form for operator queries. Each filter is bound to an OperatorQuery
 * property and added only when it has options or applies to the current context, except the
 * creation period, which is always added. Filters appear in the order they are added in the
 * constructor.
 */
package org.alnovel.client.app.users.operators;

import java.util.Arrays;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;

public class OperatorsSearchFilters extends SearchFiltersForm<OperatorQuery> {

    /**
     * Each filter field stays null when its filter is not shown.
     */
    private GroupMultiSelectionField userGroups;

    private UserSelectionField user;

    private MultiSelectionField<OperatorGroupVO> operatorGroups;

    private MultiSelectionField<UserStatus> statuses;

    private DatePeriodField creationPeriod;

    public OperatorsSearchFilters(OperatorsSearchData data, boolean globalSearch) {
        super(1, data.getQuery());

        // Only if any operator group is available, show the operator group filter
        if (CollectionHelper.isNotEmpty(data.getOperatorGroups())) {
            operatorGroups = bind(OperatorQuery.OPERATOR_GROUPS, new MultiSelectionField<OperatorGroupVO>(message(UsersKeys.Users.GROUP)));
            operatorGroups.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            operatorGroups.setOptions(data.getOperatorGroups());
            add(operatorGroups);
        }

        // Show the user group only if user groups are available
        if (CollectionHelper.isNotEmpty(data.getUserGroups())) {
            userGroups = bind(OperatorQuery.USER_GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUPS)));
            userGroups.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            userGroups.setOptions(data.getUserGroups());
            add(userGroups);
        }

        // The global search allows filtering by user
        if (globalSearch) {
            user = bind(OperatorQuery.USER, new UserSelectionField(message(UsersKeys.Users.USER)));
            // Brokers can only pick among the members they broker.
            if (LoggedUser.isBroker()) {
                user.onlyBrokeredMembers();
            }
            add(user);
        }

        // The status filter is not shown for removed users' operators
        if (!data.isRemovedUser()) {
            statuses = bind(OperatorQuery.USER_STATUS, new MultiSelectionField<UserStatus>(message(UsersKeys.Users.STATUS)));
            statuses.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            // Every UserStatus value is offered as an option.
            statuses.setOptions(Arrays.asList(UserStatus.values()));
            add(statuses);
        }

        // All lists show the creation period filter
        creationPeriod = bind(OperatorQuery.CREATED, new DatePeriodField(message(UsersKeys.Users.CREATION_PERIOD)));
        add(creationPeriod);
    }
}
