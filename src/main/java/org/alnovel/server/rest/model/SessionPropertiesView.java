/*
 * Holds what is known of the current session for a client to read: when it was created and when it
 * expires, its timeout interval, how it began, and its device and device PIN. Each field stays
 * null until set.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * The properties of the current session
 */
public class SessionPropertiesView implements RestModel {

    private DateTime createdAt;
    private DateTime expiresAt;
    /**
     * The interval is an amount plus a time unit and is stored apart from expiresAt. Nothing here
     * keeps the two consistent, so setting one does not recompute the other.
     */
    private TimeInterval expirationInterval;
    private SessionSourceEnum source;
    /**
     * device is only a reference to the device entity, while devicePin holds a full DevicePin
     * object.
     */
    private EntityReference device;
    private DevicePin devicePin;

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(final DateTime createdAt) {
        this.createdAt = createdAt;
    }

    public DateTime getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(final DateTime expiresAt) {
        this.expiresAt = expiresAt;
    }

    public TimeInterval getExpirationInterval() {
        return expirationInterval;
    }

    public void setExpirationInterval(final TimeInterval expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    public SessionSourceEnum getSource() {
        return source;
    }

    public void setSource(final SessionSourceEnum source) {
        this.source = source;
    }

    public EntityReference getDevice() {
        return device;
    }

    public void setDevice(final EntityReference device) {
        this.device = device;
    }

    public DevicePin getDevicePin() {
        return devicePin;
    }

    public void setDevicePin(final DevicePin devicePin) {
        this.devicePin = devicePin;
    }
}
