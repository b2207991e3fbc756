package org.alnovel.model.access.tokens;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * Device confirmations of the personalization of an NFC tag, which carry no fields.
 */
public class PersonalizeNfcTagConfirmationField {

    /**
     * Returns the parameters of a confirmation of the personalization of an NFC tag
     */
    public static CreateDeviceConfirmationParams confirmation() {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.PERSONALIZE_NFC_TAG).build();
    }

}
