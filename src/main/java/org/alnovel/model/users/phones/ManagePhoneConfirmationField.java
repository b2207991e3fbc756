package org.alnovel.model.users.phones;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to manage a phone
 */
public enum ManagePhoneConfirmationField implements DeviceConfirmationField {

    NAME;

    /**
     * Returns the parameters of a confirmation to manage the phone with the given name
     */
    public static CreateDeviceConfirmationParams confirmation(final String name) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.MANAGE_PHONE)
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
