/*
 * Defines the single field of a chargeback confirmation, the transfer, and builds the confirmation
 * parameters for it. Each constant carries an input field name and a field type, which it returns
 * through the DeviceConfirmationField methods.
 */
package org.alnovel.model.banking.transfers;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to charge back a transfer
 */
public enum ChargebackConfirmationField implements DeviceConfirmationField {

    TRANSFER("transfer", DeviceConfirmationFieldType.TRANSFER);

    /**
     * Returns the parameters of a confirmation to charge back the given transfer
     */
    public static CreateDeviceConfirmationParams confirmation(final TransferVO transfer) {
        // Starts a builder of type CHARGEBACK, adds the TRANSFER constant with the given transfer
        // as its value, and returns what build produces. The transfer is passed on unchecked, null
        // included.
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.CHARGEBACK)
                .field(TRANSFER, transfer)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private ChargebackConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
        this.inputFieldName = inputFieldName;
        this.type = type;
    }

    @Override
    public String inputFieldName() {
        return inputFieldName;
    }

    @Override
    public DeviceConfirmationFieldType type() {
        return type;
    }
}
