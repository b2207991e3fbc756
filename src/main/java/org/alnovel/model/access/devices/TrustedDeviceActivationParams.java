/*
 * Holds what is submitted to confirm a trusted device: the code, the id of the pending
 * confirmation and the device id. Each field has a BasicProperty descriptor that binds the field's
 * name and value type to its getter and setter by method reference.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

public class TrustedDeviceActivationParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor's name string equals its field name. Renaming a field leaves the string
     * behind, because the compiler checks only the method references.
     */
    public static final BasicProperty<String, TrustedDeviceActivationParams> CODE = new BasicProperty<>(TrustedDeviceActivationParams.class, "code", String.class, TrustedDeviceActivationParams::getCode, TrustedDeviceActivationParams::setCode);
    public static final BasicProperty<Long, TrustedDeviceActivationParams> DEVICE_CONFIRMATION_ID = new BasicProperty<>(TrustedDeviceActivationParams.class, "deviceConfirmationId", Long.class, TrustedDeviceActivationParams::getDeviceConfirmationId, TrustedDeviceActivationParams::setDeviceConfirmationId);
    public static final BasicProperty<Long, TrustedDeviceActivationParams> DEVICE_ID = new BasicProperty<>(TrustedDeviceActivationParams.class, "deviceId", Long.class, TrustedDeviceActivationParams::getDeviceId, TrustedDeviceActivationParams::setDeviceId);

    private String code;
    /**
     * Boxed Long, so an id that was never set stays null instead of reading as 0.
     */
    private Long deviceConfirmationId;
    private Long deviceId;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public Long getDeviceConfirmationId() {
        return deviceConfirmationId;
    }

    public void setDeviceConfirmationId(final Long deviceConfirmationId) {
        this.deviceConfirmationId = deviceConfirmationId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

}
