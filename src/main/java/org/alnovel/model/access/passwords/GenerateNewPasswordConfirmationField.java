package org.alnovel.model.access.passwords;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to generate a new password.
 */
public enum GenerateNewPasswordConfirmationField implements DeviceConfirmationField {

    TYPE;

    /**
     * Returns the parameters of a confirmation to generate a new password of the given type
     */
    public static CreateDeviceConfirmationParams confirmation(final PasswordTypeVO type) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.GENERATE_NEW_PASSWORD)
                .field(TYPE, type)
                .build();
    }

    @Override
    public String inputFieldName() {
        return "type";
    }

    @Override
    public DeviceConfirmationFieldType type() {
        return DeviceConfirmationFieldType.PASSWORD_TYPE;
    }

}
