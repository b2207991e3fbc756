/*
 * Builds the form for extension points on users. The group restriction comes from the group base
 * form, and this class supplies only the events.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;
import org.alnovel.model.system.extensionpoints.UserExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;

/**
 * Form of extension points on users
 */
public class UserExtensionPointForm extends ExtensionPointWithGroupForm {

    public UserExtensionPointForm(final ExtensionPointWithGroupData data) {
        super(data);
    }

    @Override
    protected void addEventsField() {
        // Offers every user event as an option.
        addEvents(UserExtensionPointDTO.EVENTS, UserExtensionPointEvent.values());
    }
}
