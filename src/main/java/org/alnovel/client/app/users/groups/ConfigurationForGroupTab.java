/*
 * Fetches the active configuration of one group and shows it. A change form is added above the
 * view only when more than one configuration is possible. A successful change shows a message and
 * rebuilds the tab by clearing it and fetching again.
 */
package org.alnovel.client.app.users.groups;

import java.util.function.Consumer;

import org.alnovel.client.app.system.configurations.ActiveConfigurationView;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.rpc.users.GroupRpcService;

public class ConfigurationForGroupTab extends PageTab {

    private GroupRpcService groupService = GroupRpcService.get();
    private ActiveConfigurationView view;
    private Long groupId;

    public ConfigurationForGroupTab(Long groupId) {
        super("configuration");
        this.groupId = groupId;
    }

    @Override
    protected void initialize() {
        groupService.getActiveConfiguration(new BasicGroupVO(groupId), result -> {
            ActiveConfigurationForGroupsData data = result;
            // When the list of possible configurations is null or holds a single entry, there is
            // nothing to choose, so only the view is shown.
            if (data.getPossibleConfigurations() != null && data.getPossibleConfigurations().size() > 1) {
                activateForm(data);
            }
            view = new ActiveConfigurationView(data);
            add(view);
        });
    }

    private void activateForm(ActiveConfigurationForGroupsData data) {
        boolean inheritsConfiguration = false;
        // Only a user group carries the inherits flag. For any other group type the flag stays
        // false.
        if (data.getBasicGroup() instanceof UserGroupVO) {
            inheritsConfiguration = ((UserGroupVO) data.getBasicGroup()).isInheritsConfiguration();
        }
        ChangeGroupConfigurationForm form = new ChangeGroupConfigurationForm(data, inheritsConfiguration);
        // An inheriting group gets the form without a save action, so its configuration is shown
        // but cannot be changed from here.
        if (!inheritsConfiguration) {
            form.addAction((Consumer<ConfigurationVO>) configuration -> groupService.changeConfiguration(data.getBasicGroup(), configuration,
                    result -> {
                Notification.information(Translation.message(UsersKeys.Groups.CONFIGURATION_CHANGED));
                reloadPage();
            }));
        }
        add(form);
    }

    private void reloadPage() {
        // Clearing first removes the old form and view, because initialize adds new widgets rather
        // than replacing the existing ones.
        clear();
        initialize();
    }

}
