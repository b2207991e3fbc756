package org.alnovel.model.users.contactinfos;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to manage a contact info
 */
public enum ManageContactInfoConfirmationField implements DeviceConfirmationField {

    NAME;

    /**
     * Returns the parameters of a confirmation to manage the contact info with the given name
     */
    public static CreateDeviceConfirmationParams confirmation(final String name) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.MANAGE_CONTACT_INFO)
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
