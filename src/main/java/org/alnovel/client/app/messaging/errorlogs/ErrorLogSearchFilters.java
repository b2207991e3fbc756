/*
 * Builds the error-log search filters: a date-period filter that starts disabled, a user filter
 * for users who are not global admins, and a network selector when more than one network is
 * available. Each filter is bound to its property of ErrorLogQuery.
 */
package org.alnovel.client.app.messaging.errorlogs;

import java.util.EnumSet;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.CollectionHelper;

public class ErrorLogSearchFilters extends SearchFiltersForm<ErrorLogQuery> {

    private UserSelectionField user;
    private CheckBoxWrapperField<UserVO> userWrapper;
    private CheckBoxWrapperField<DatePeriodDTO> periodWrapper = bind(ErrorLogQuery.DATE, new CheckBoxWrapperField<DatePeriodDTO>(
            new DatePeriodField(message(MessagingKeys.Alerts.PERIOD))));
    private SingleSelectionField<NetworkVO> network;

    public ErrorLogSearchFilters(ErrorLogSearchData data) {
        super(1, data.getQuery());

        // The period filter is added switched off, so no date range applies until it is turned on.
        periodWrapper.setEnabled(false);
        add(periodWrapper);

        // Only add the user filter if the logged user isn't a global admin
        if (!LoggedUser.isGlobalAdmin()) {
            addUserFilter();
        }

        // The possible logs networks
        if (CollectionHelper.size(data.getNetworks()) > 1) {
            network = bind(ErrorLogQuery.NETWORK, new SingleSelectionField<NetworkVO>(message(MessagingKeys.Alerts.NETWORK)));
            network.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            network.setAllowEmpty(true);
            network.setOptions(data.getNetworks());
            add(network);
        }
    }

    /**
     * Builds the user picker and binds its checkbox wrapper, rather than the picker itself, to the
     * query's logged-user property.
     */
    private void addUserFilter() {
        user = new UserSelectionField(message(MessagingKeys.Alerts.USER), true);

        // Don't show pending users in logs
        user.getQuery().setUserStatus(EnumSet.complementOf(EnumSet.of(UserStatus.PENDING)));

        userWrapper = bind(ErrorLogQuery.LOGGED_USER, new CheckBoxWrapperField<UserVO>(user));
        add(userWrapper);
    }
}
