/*
 * Extends the basic group form with the fields of an administrators group: an enabled flag, an
 * optional choice of parent configurations, and, for global groups only, the managed networks and
 * their limits. Each field is bound to a DTO property, and the maximum count shows only while its
 * limit box is checked.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupDTO;
import org.alnovel.model.users.groups.AdminGroupData;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.GroupDTO;
import org.alnovel.utils.CollectionHelper;

/**
 * Form of an administrators group. Global administrators may manage networks: which ones, or up
 * to how many, and whether they may register new ones.
 */
public class AdminGroupForm extends BasicGroupForm {

    public AdminGroupForm(final AdminGroupData data) {
        super(data);
        final BooleanField enabled = bind(GroupDTO.ENABLED, new BooleanField(message(GeneralKeys.Ui.ENABLED)));
        add(enabled);
        // The flag is always shown, but it can be edited only when the data allows changing it.
        setReadOnly(enabled, !data.isCanChangeEnable());

        // The parent configurations field appears only when there are options to pick from.
        if (CollectionHelper.isNotEmpty(data.getPossibleParentConfigurations())) {
            final MultiSelectionField<ConfigurationVO> parents = bind(AdminGroupDTO.POSSIBLE_PARENT_CONFIGURATIONS,
                    new MultiSelectionField<ConfigurationVO>(message(UsersKeys.Groups.POSSIBLE_PARENT_CONFIGURATIONS)));
            parents.setOptions(data.getPossibleParentConfigurations());
            add(parents);
        }

        final AdminGroupDTO dto = (AdminGroupDTO) data.getDto();
        // The network fields need both a global group and at least one network. For example, a
        // global group with an empty network list shows none of them.
        if (dto.getAdminType() == AdminGroupType.GLOBAL && CollectionHelper.isNotEmpty(data.getNetworks())) {
            final MultiSelectionField<NetworkVO> networks = bind(AdminGroupDTO.MANAGED_NETWORKS, new MultiSelectionField<NetworkVO>(message(UsersKeys.Groups.MANAGED_NETWORKS)));
            networks.setOptions(data.getNetworks());
            add(networks);
            final BooleanField limit = bind(AdminGroupDTO.LIMIT_MAX_MANAGED_NETWORKS, new BooleanField(message(UsersKeys.Groups.MAX_MANAGED_NETWORKS)));
            add(limit);
            final IntegerField max = bind(AdminGroupDTO.MAX_MANAGED_NETWORKS, new IntegerField(message(UsersKeys.Groups.MAX_MANAGED_NETWORKS)));
            add(max);
            limit.addChangeHandler(event -> setVisible(max, limit.isChecked()));
            // The change handler keeps the maximum field in step with later clicks, while this
            // call sets its first visibility from the bound value.
            setVisible(max, limit.isChecked());
            add(bind(AdminGroupDTO.CAN_REGISTER_NETWORKS, new BooleanField(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_NETWORKS))));
        }
    }
}
