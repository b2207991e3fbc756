package org.alnovel.model.access;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * Device confirmations of the secondary password of a login, which carry no fields.
 */
public class SecondaryLoginConfirmationField {

    /**
     * Returns the parameters of a confirmation of the secondary password of a login
     */
    public static CreateDeviceConfirmationParams confirmation() {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.SECONDARY_LOGIN).build();
    }

}
