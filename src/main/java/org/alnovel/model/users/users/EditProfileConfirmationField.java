package org.alnovel.model.users.users;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * Device confirmations of a profile edition, which carry no fields
 */
public class EditProfileConfirmationField {

    private static final long serialVersionUID = -244856814L;

    /**
     * Returns the parameters of a confirmation to edit a profile
     */
    public static CreateDeviceConfirmationParams confirmation() {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.EDIT_PROFILE).build();
    }
}
