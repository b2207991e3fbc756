/*
 * Builds the filters for the connected users query directly in the constructor, binding each one
 * to the query taken from the search data. A channel filter appears only when channels exist, and
 * a role filter only when there are at least two roles. The user picker is always present, and for
 * a logged broker it is limited to brokered members.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.EnumOptionResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.utils.CollectionHelper;

/**
 * Filter for the connected users page
 */
public class ConnectedUserSearchFilters extends
        SearchFiltersForm<ConnectedUserQuery> {

    private UserSelectionField user;
    private MultiSelectionField<Role> roles;
    private MultiSelectionField<ChannelVO> channels;

    public ConnectedUserSearchFilters(final ConnectedUserSearchData data) {
        super(1, data.getQuery());

        if (CollectionHelper.isNotEmpty(data.getChannels())) {
            channels = bind(ConnectedUserQuery.CHANNELS,
                    new MultiSelectionField<ChannelVO>(
                            message(UsersKeys.Users.CHANNEL)));
            channels.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
            channels.setOptions(data.getChannels());
            add(channels);
        }

        user = new UserSelectionField(message(UsersKeys.Users.USER), true);
        // The user picker is bound through bindBasic on the model rather than through the form's
        // bind helper.
        user.bindBasic(getModel(), ConnectedUserQuery.USER);
        if (LoggedUser.isBroker()) {
            user.onlyBrokeredMembers();
        }
        add(user);
        // With one role or none, no role filter is added. When shown, an empty selection is
        // labeled as all users, and role labels come from the connected-users resolver.
        if (CollectionHelper.size(data.getRoles()) > 1) {
            roles = bind(ConnectedUserQuery.ROLES, new MultiSelectionField<Role>(
                    message(UsersKeys.Users.SHOW_CONNECTED)));
            roles.setEmptyLabel(message(UsersKeys.Users.ALL_USERS));
            roles.setOptionResolver(new EnumOptionResolver<Role>(Role
                    .resolverForConnectedUsers()));
            roles.setOptions(data.getRoles());
            add(roles);
        }

    }
}
