package org.alnovel.model.access.devices;

import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to activate or remove a trusted device.
 */
public enum ActivateTrustedDeviceConfirmationField implements DeviceConfirmationField {

    DEVICE("device", DeviceConfirmationFieldType.TRUSTED_DEVICE),
    ACTION("action", DeviceConfirmationFieldType.TRUSTED_DEVICE_ACTION);

    /**
     * Returns the parameters of a confirmation for the given action over the given device
     */
    public static CreateDeviceConfirmationParams confirmation(final TrustedDeviceVO device, final TrustedDeviceAction action) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.MANAGE_TRUSTED_DEVICE)
                .field(DEVICE, device)
                .field(ACTION, action)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private ActivateTrustedDeviceConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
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
