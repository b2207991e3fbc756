/*
 * Puts a trusted device and a flag saying whether it can be managed into one object.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.Bean;

public class TrustedDeviceData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so the flag reads false until the setter runs.
     */
    private boolean canManage;
    private TrustedDeviceDTO device;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public TrustedDeviceDTO getDevice() {
        return device;
    }

    public void setDevice(final TrustedDeviceDTO device) {
        this.device = device;
    }

}
