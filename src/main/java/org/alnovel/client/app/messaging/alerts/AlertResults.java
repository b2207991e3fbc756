package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.Property;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.AlertVO;
import org.alnovel.model.messaging.alerts.UserAlertVO;

/**
 * Results of an alerts search: the date, the type of the alerts' kind, the user of user alerts and
 * the alert's text
 */
public class AlertResults<A extends AlertVO> extends DataTable<A> {

    public AlertResults(final Property<?, A> type) {
        addColumn(new PropertyColumn<A>(MessagingKeys.Alerts.DATE, AlertVO.DATE));
        addColumn(new PropertyColumn<A>(MessagingKeys.Alerts.TYPE, type));
        if (type == UserAlertVO.TYPE) {
            addColumn(new ProfileLinkColumn<A>(message(MessagingKeys.Alerts.USER), UserAlertVO.USER));
        }
        addColumn(new PropertyColumn<A>(GeneralKeys.Ui.DESCRIPTION, AlertVO.TEXT));
    }
}
