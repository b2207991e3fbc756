/*
 * Builds the form for extension points on transfers. It limits the point to chosen transfer types
 * and offers every transfer event. The base form's initialize calls both hooks in order.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;

/**
 * Form of extension points on transfers
 */
public class TransferExtensionPointForm extends ExtensionPointForm {

    public TransferExtensionPointForm(final ExtensionPointWithTransferTypeData data) {
        super(data);
    }

    @Override
    protected void addApplicabilityFields() {
        // The cast holds because the constructor accepts only transfer type data, whose transfer
        // types are the options.
        addMultiple(TransferExtensionPointDTO.TRANSFER_TYPES, SystemKeys.ExtensionPoints.TRANSFER_TYPES, ((ExtensionPointWithTransferTypeData) data).getTransferTypes());
    }

    @Override
    protected void addEventsField() {
        addEvents(TransferExtensionPointDTO.EVENTS, TransferExtensionPointEvent.values());
    }
}
