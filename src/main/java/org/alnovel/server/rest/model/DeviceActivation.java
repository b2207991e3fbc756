/*
 * Carries the three strings sent to activate a trusted device: the code, the id of the device
 * confirmation and the id of the device. All three start null, and nothing here checks their
 * format or that they are present.
 */
package org.alnovel.server.rest.model;

/**
 * The activation of a trusted device
 */
public class DeviceActivation implements RestModel {

    private String code;
    private String deviceConfirmationId;
    private String deviceId;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getDeviceConfirmationId() {
        return deviceConfirmationId;
    }

    public void setDeviceConfirmationId(final String deviceConfirmationId) {
        this.deviceConfirmationId = deviceConfirmationId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }
}
