/*
 * Builds the form for extension points on imports. It limits the point to chosen import types and
 * offers every import event. The base form's initialize calls both hooks in that order.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointData;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointEvent;

/**
 * Form of extension points on imports
 */
public class ImportExtensionPointForm extends ExtensionPointForm {

    public ImportExtensionPointForm(final ImportExtensionPointData data) {
        super(data);
    }

    @Override
    protected void addApplicabilityFields() {
        // The cast holds because the constructor takes only import data; its import types are the
        // options, labelled with the imports menu key.
        addMultiple(ImportExtensionPointDTO.IMPORT_TYPES, GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_IMPORTS, ((ImportExtensionPointData) data).getImportTypes());
    }

    @Override
    protected void addEventsField() {
        addEvents(ImportExtensionPointDTO.EVENTS, ImportExtensionPointEvent.values());
    }
}
