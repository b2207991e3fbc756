/*
 * Builds the form for extension points on vouchers. It limits the point to chosen voucher
 * configurations and offers every voucher event. The base form's initialize calls both hooks.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointData;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointEvent;

/**
 * Form of extension points on vouchers
 */
public class VoucherExtensionPointForm extends ExtensionPointForm {

    public VoucherExtensionPointForm(final VoucherExtensionPointData data) {
        super(data);
    }

    @Override
    protected void addApplicabilityFields() {
        // The cast holds because the constructor takes only voucher data; its voucher
        // configurations are the options, labelled with their menu key.
        addMultiple(VoucherExtensionPointDTO.VOUCHER_CONFIGURATIONS, GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_VOUCHER_CONFIGURATIONS, ((VoucherExtensionPointData) data).getVoucherConfigurations());
    }

    @Override
    protected void addEventsField() {
        addEvents(VoucherExtensionPointDTO.EVENTS, VoucherExtensionPointEvent.values());
    }
}
