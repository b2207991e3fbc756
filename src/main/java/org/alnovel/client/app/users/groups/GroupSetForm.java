/*
 * Adds to the basic group form, which handles the configuration and the products, a read-only
 * label listing the groups in the set.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.groups.GroupSetData;
import org.alnovel.utils.CollectionHelper;

/**
 * Form of a group set, showing the groups in it
 */
public class GroupSetForm extends BasicGroupForm {

    public GroupSetForm(final GroupSetData data) {
        super(data);
        // The label is skipped for a set that has no groups.
        if (CollectionHelper.isNotEmpty(data.getGroups())) {
            add(new LabelField(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_GROUPS), data.getGroups()));
        }
    }
}
