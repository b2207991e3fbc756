/*
 * Pairs a DeviceConfirmationVO with a successful flag. The flag is a boxed Boolean, so besides
 * true and false it can be null, which a reader must handle before unboxing.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.Bean;

public class DeviceConfirmationFeedbackPushNotificationData extends Bean {

    private static final long serialVersionUID = 1L;

    private DeviceConfirmationVO deviceConfirmation;
    private Boolean successful;

    public DeviceConfirmationVO getDeviceConfirmation() {
        return deviceConfirmation;
    }

    public void setDeviceConfirmation(final DeviceConfirmationVO deviceConfirmation) {
        this.deviceConfirmation = deviceConfirmation;
    }

    public Boolean getSuccessful() {
        return successful;
    }

    public void setSuccessful(final Boolean successful) {
        this.successful = successful;
    }

}
