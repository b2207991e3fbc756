package org.alnovel.model.system.imports;

import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;

/**
 * The fields of a confirmation to import payments from a user
 */
public enum ImportUserPaymentsConfirmationField implements DeviceConfirmationField {

    TYPE;

    @Override
    public String inputFieldName() {
        return "type";
    }

    @Override
    public DeviceConfirmationFieldType type() {
        return DeviceConfirmationFieldType.PAYMENT_TYPE;
    }
}
