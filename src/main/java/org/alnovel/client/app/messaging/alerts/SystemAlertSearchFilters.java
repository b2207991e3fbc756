/*
 * Builds the system-alert search filters: a multi-select over every alert type, bound to the
 * query's types, and a network selector that is only added when the search data lists networks.
 */
package org.alnovel.client.app.messaging.alerts;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.utils.CollectionHelper;

public class SystemAlertSearchFilters extends BaseAlertSearchFilters<SystemAlertQuery> {

	private MultiSelectionField<SystemAlertType> type = bind(SystemAlertQuery.TYPES, new MultiSelectionField<SystemAlertType>(
			message(MessagingKeys.Alerts.TYPE)));

	private SingleSelectionField<NetworkVO> network;

	public SystemAlertSearchFilters(SystemAlertSearchData data) {
		super(data.getQuery());
		// Offers every enum constant; the "filter not applied" label shows when nothing is picked.
		type.setOptions(Arrays.asList(SystemAlertType.values()));
		type.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
		add(type);

		// With no networks the network field stays null; otherwise an empty choice is allowed and
		// labelled "all".
		if (CollectionHelper.isNotEmpty(data.getNetworks())) {
			network = bind(SystemAlertQuery.NETWORK, new SingleSelectionField<NetworkVO>(message(MessagingKeys.Alerts.NETWORK)));
			network.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			network.setAllowEmpty(true);
			network.setOptions(data.getNetworks());
			add(network);
		}
	}
}
