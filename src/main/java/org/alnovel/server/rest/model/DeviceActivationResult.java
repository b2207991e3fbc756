/*
 * Pairs the key returned when a trusted device is activated with the Device model itself; both
 * stay null until set.
 */
package org.alnovel.server.rest.model;

/**
 * The result of activating a trusted device
 */
public class DeviceActivationResult implements RestModel {

    private String key;
    private Device device;

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(final Device device) {
        this.device = device;
    }
}
