/*
 * Form for extension points on advertisements; it supplies the ad event list to the event field of
 * its group-aware base form.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.system.extensionpoints.AdExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.AdExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;

/**
 * Form of extension points on advertisements
 */
public class AdExtensionPointForm extends ExtensionPointWithGroupForm {

    public AdExtensionPointForm(final ExtensionPointWithGroupData data) {
        super(data);
    }

    @Override
    protected void addEventsField() {
        // Offers every AdExtensionPointEvent value as a choice for the EVENTS property.
        addEvents(AdExtensionPointDTO.EVENTS, AdExtensionPointEvent.values());
    }
}
