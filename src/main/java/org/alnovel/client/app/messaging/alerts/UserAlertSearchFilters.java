/*
 * Builds the user-alert search filters: a multi-select over every user-alert type and a user
 * picker, each bound to its property of the query.
 */
package org.alnovel.client.app.messaging.alerts;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.users.UserVO;

public class UserAlertSearchFilters extends BaseAlertSearchFilters<UserAlertQuery> {

	private MultiSelectionField<UserAlertType> type = bind(UserAlertQuery.TYPES, new MultiSelectionField<UserAlertType>(
			message(MessagingKeys.Alerts.TYPE)));

	private CheckBoxWrapperField<UserVO> userWrapper;
	private UserSelectionField user;

	public UserAlertSearchFilters(UserAlertQuery query) {
		super(query);
		type.setOptions(Arrays.asList(UserAlertType.values()));
		type.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
		add(type);

		user = new UserSelectionField(message(MessagingKeys.Alerts.USER), true);
		// The checkbox wrapper, not the inner user field, is bound to the USER property, so the
		// wrapper decides what value reaches the query.
		userWrapper = bind(UserAlertQuery.USER, new CheckBoxWrapperField<UserVO>(user));
		add(userWrapper);
	}
}
