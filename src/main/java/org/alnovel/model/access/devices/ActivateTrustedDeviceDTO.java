/*
 * Carries a TrustedDeviceVO and a key string as one object; both start null, and the setters do no
 * checks.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.Bean;

public class ActivateTrustedDeviceDTO extends Bean {

    private static final long serialVersionUID = 1L;

    private TrustedDeviceVO device;
    private String key;

    public TrustedDeviceVO getDevice() {
        return device;
    }

    public void setDevice(final TrustedDeviceVO device) {
        this.device = device;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

}
