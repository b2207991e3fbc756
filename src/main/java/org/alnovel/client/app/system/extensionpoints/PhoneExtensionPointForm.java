/*
 * Builds the form for extension points on phones. The group restriction comes from the group base
 * form, and this class adds only the events.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointEvent;

/**
 * Form of extension points on phones
 */
public class PhoneExtensionPointForm extends ExtensionPointWithGroupForm {

    public PhoneExtensionPointForm(final ExtensionPointWithGroupData data) {
        super(data);
    }

    @Override
    protected void addEventsField() {
        // Offers every phone event as an option.
        addEvents(PhoneExtensionPointDTO.EVENTS, PhoneExtensionPointEvent.values());
    }
}
