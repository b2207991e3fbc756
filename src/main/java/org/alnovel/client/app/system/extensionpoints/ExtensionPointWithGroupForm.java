/*
 * Base of the forms whose extension points are limited to users of chosen groups. It fills the
 * applicability hook with a groups field and leaves the events field to each subclass.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;

/**
 * Form of extension points restricted to users of some groups
 */
public abstract class ExtensionPointWithGroupForm extends ExtensionPointForm {

    public ExtensionPointWithGroupForm(final ExtensionPointWithGroupData data) {
        super(data);
    }

    @Override
    protected void addApplicabilityFields() {
        // The cast holds because the constructor takes only group data; the groups it carries are
        // the options.
        addMultiple(ExtensionPointWithGroupDTO.GROUPS, GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_GROUPS, ((ExtensionPointWithGroupData) data).getGroups());
    }
}
