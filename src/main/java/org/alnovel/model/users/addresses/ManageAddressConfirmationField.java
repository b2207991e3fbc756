package org.alnovel.model.users.addresses;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to manage an address
 */
public enum ManageAddressConfirmationField implements DeviceConfirmationField {

    NAME;

    /**
     * Returns the parameters of a confirmation to manage the address with the given name
     */
    public static CreateDeviceConfirmationParams confirmation(final String name) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.MANAGE_ADDRESS)
                .field(NAME, name)
                .build();
    }

    @Override
    public String inputFieldName() {
        return "name";
    }

    @Override
    public DeviceConfirmationFieldType type() {
        return DeviceConfirmationFieldType.STRING;
    }
}
