/*
 * Builds the form for extension points on transactions. It limits the point to chosen transfer
 * types and offers every transaction event. The base form's initialize calls both hooks.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;

/**
 * Form of extension points on transactions
 */
public class TransactionExtensionPointForm extends ExtensionPointForm {

    public TransactionExtensionPointForm(final ExtensionPointWithTransferTypeData data) {
        super(data);
    }

    @Override
    protected void addApplicabilityFields() {
        // The cast holds because the constructor accepts only transfer type data; the same data
        // type also serves the authorization and transfer forms.
        addMultiple(TransactionExtensionPointDTO.TRANSFER_TYPES, SystemKeys.ExtensionPoints.TRANSFER_TYPES, ((ExtensionPointWithTransferTypeData) data).getTransferTypes());
    }

    @Override
    protected void addEventsField() {
        addEvents(TransactionExtensionPointDTO.EVENTS, TransactionExtensionPointEvent.values());
    }
}
