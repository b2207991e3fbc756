package org.alnovel.client.app.system.configurations;

import org.alnovel.client.ui.Page;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.system.ConfigurationRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.Submodule;

/**
 * Shows the settings in effect for a configuration, after everything it inherits, or for the configuration of a user
 */
public class ActiveConfigurationPage extends Page {

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.CONFIGURATIONS, SystemSubmodule.CHANNEL_CONFIGURATIONS, UsersSubmodule.USERS, UsersSubmodule.GROUPS, UsersSubmodule.PRODUCTS);
    }

    @Override
    protected void initializeComponents() {
        // A user's profile links the configuration in effect for the user, by the "userId" parameter
        final Long userId = parameters.getLong("userId");
        if (userId != null) {
            UserRpcService.get().getActiveConfiguration(UsersHelper.getLocator(userId), data -> add(new ActiveConfigurationView(data)));
            return;
        }
        final ConfigurationVO configuration = new ConfigurationVO(parameters.getRequiredLong("id"));
        ConfigurationRpcService.get().getActiveConfiguration(configuration, data -> add(new ActiveConfigurationView(data)));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Groups.HEADING_ACTIVE_CONFIGURATION));
    }
}
