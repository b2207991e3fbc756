/*
 * Builds the form for extension points on payment authorizations. It limits the point to chosen
 * transfer types and offers every authorization event. The base form's initialize calls both
 * hooks, between the enabled field and the script field.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;

/**
 * Form of extension points on payment authorizations
 */
public class AuthorizationExtensionPointForm extends ExtensionPointForm {

    public AuthorizationExtensionPointForm(final ExtensionPointWithTransferTypeData data) {
        super(data);
    }

    @Override
    protected void addApplicabilityFields() {
        // The cast holds because the constructor accepts only transfer type data, whose transfer
        // types become the options.
        addMultiple(AuthorizationExtensionPointDTO.TRANSFER_TYPES, SystemKeys.ExtensionPoints.TRANSFER_TYPES, ((ExtensionPointWithTransferTypeData) data).getTransferTypes());
    }

    @Override
    protected void addEventsField() {
        addEvents(AuthorizationExtensionPointDTO.EVENTS, AuthorizationExtensionPointEvent.values());
    }
}
