package org.alnovel.model.system.operations;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to run a custom operation
 */
public enum RunCustomOperationConfirmationField implements DeviceConfirmationField {

    OPERATION;

    /**
     * Returns the parameters of a confirmation to run the given operation
     */
    public static CreateDeviceConfirmationParams confirmation(final CustomOperationVO operation) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.RUN_CUSTOM_OPERATION)
                .field(OPERATION, operation)
                .build();
    }

    @Override
    public String inputFieldName() {
        return "operation";
    }

    @Override
    public DeviceConfirmationFieldType type() {
        return DeviceConfirmationFieldType.CUSTOM_OPERATION;
    }
}
