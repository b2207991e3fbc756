package org.alnovel.model.access.devices;

/**
 * A field carried by a device confirmation. Implemented by the enums that list the fields of each
 * {@link DeviceConfirmationType}.
 */
public interface DeviceConfirmationField {

    /**
     * The fields whose values this one needs to be read, such as the account whose currency an
     * amount is in. Empty by default.
     */
    default DeviceConfirmationField[] dependOn() {
        return new DeviceConfirmationField[0];
    }

    /**
     * The name under which the field's value is given in {@link CreateDeviceConfirmationParams#getFields()}
     */
    String inputFieldName();

    /**
     * The kind of value that the field holds
     */
    DeviceConfirmationFieldType type();

}
