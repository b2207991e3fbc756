/*
 * Builds the form for extension points on user addresses. The group restriction comes from the
 * group base form, and this class supplies only the events.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointEvent;

/**
 * Form of extension points on user addresses
 */
public class UserAddressExtensionPointForm extends ExtensionPointWithGroupForm {

    public UserAddressExtensionPointForm(final ExtensionPointWithGroupData data) {
        super(data);
    }

    @Override
    protected void addEventsField() {
        // Offers every user address event as an option.
        addEvents(UserAddressExtensionPointDTO.EVENTS, UserAddressExtensionPointEvent.values());
    }
}
