package org.alnovel.model.access;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * Device confirmations of a login, which carry no fields.
 */
public class LoginConfirmationField {

    /**
     * Returns the parameters of a confirmation of a login
     */
    public static CreateDeviceConfirmationParams confirmation() {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.LOGIN).build();
    }

}
