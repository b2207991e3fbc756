/*
 * Builds a form for adding a broker to a user, plus a main-broker checkbox when the user already
 * has brokers. The broker field's user query is narrowed before the field is added, and the
 * getters read back the chosen id and flag.
 */
package org.alnovel.client.app.users.brokering;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

public class AddBrokerForm extends FieldsPanel {
    private UserSelectionField broker;
    private BooleanField main;

    public AddBrokerForm(final AddBrokerData data) {
        super();
        List<UserVO> brokers = data.getBrokers();

        broker = new UserSelectionField(message(UsersKeys.Brokering.BROKER));
        UserQuery query = broker.getQuery();

        // Excluding the user and the current brokers stops the user from brokering themselves and
        // stops a broker from being added twice.
        Set<UserVO> exclude = new HashSet<UserVO>();
        exclude.add(data.getUser());
        exclude.addAll(brokers);
        query.setUsersToExclude(exclude);
        // Only users with the broker role and in the possible broker groups from the data are
        // offered.
        query.setRoles(Collections.singleton(Role.BROKER));
        query.setGroups(CollectionHelper.asSet(data.getPossibleBrokerGroups()));
        add(broker);
        // With no existing brokers the checkbox is never created, so main stays null.
        if (CollectionHelper.size(brokers) > 0) {
            main = new BooleanField(message(UsersKeys.Brokering.MAIN_BROKER));
            add(main);
        }
    }

    public Long getBrokerId() {
        return EntityVO.getId(broker.getValue());
    }

    public boolean isMain() {
        // A null checkbox yields true, so a user's first broker is reported as main.
        return main == null ? true : main.isChecked();
    }
}
