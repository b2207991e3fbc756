/*
 * Builds the form for extension points on records. It limits the point to user groups and also to
 * record types, and it offers every record event.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointData;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointEvent;

/**
 * Form of extension points on records
 */
public class RecordExtensionPointForm extends ExtensionPointWithGroupForm {

    public RecordExtensionPointForm(final RecordExtensionPointData data) {
        super(data);
    }

    @Override
    protected void addApplicabilityFields() {
        // The groups field from the base comes first, then the record types field; the cast holds
        // because the constructor takes only record data.
        super.addApplicabilityFields();
        addMultiple(RecordExtensionPointDTO.RECORD_TYPES, GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_RECORD_TYPES, ((RecordExtensionPointData) data).getRecordTypes());
    }

    @Override
    protected void addEventsField() {
        addEvents(RecordExtensionPointDTO.EVENTS, RecordExtensionPointEvent.values());
    }
}
