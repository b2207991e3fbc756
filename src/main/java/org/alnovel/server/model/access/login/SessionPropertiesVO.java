/*
 * Six object-typed fields with getters and setters; each starts null, and no method computes one
 * from another, so expiresAt is not derived here from createdAt and expirationInterval.
 */
package org.alnovel.server.model.access.login;

import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.access.pins.PinVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;

/**
 * The properties of a session: its source, trusted device and PIN, and when it was created and
 * expires
 */
public class SessionPropertiesVO {

    /**
     * SessionSource has two values, LOGIN and TRUSTED_DEVICE; null here means the source was never
     * set.
     */
    private SessionSource source;
    /**
     * No check ties this to source, so a trusted device may be stored with source LOGIN, or left
     * null with TRUSTED_DEVICE.
     */
    private TrustedDeviceVO trustedDevice;
    private PinVO pin;
    private DateTime createdAt;
    /**
     * setExpiresAt stores any value, even one earlier than createdAt; nothing here keeps the three
     * time fields consistent.
     */
    private DateTime expiresAt;
    private TimeIntervalDTO expirationInterval;

    public SessionSource getSource() {
        return source;
    }

    public void setSource(final SessionSource source) {
        this.source = source;
    }

    public TrustedDeviceVO getTrustedDevice() {
        return trustedDevice;
    }

    public void setTrustedDevice(final TrustedDeviceVO trustedDevice) {
        this.trustedDevice = trustedDevice;
    }

    public PinVO getPin() {
        return pin;
    }

    public void setPin(final PinVO pin) {
        this.pin = pin;
    }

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

    public TimeIntervalDTO getExpirationInterval() {
        return expirationInterval;
    }

    public void setExpirationInterval(final TimeIntervalDTO expirationInterval) {
        this.expirationInterval = expirationInterval;
    }
}
