/*
 * Result of asking for a device activation: the TrustedDeviceVO concerned and a string telling
 * where the code was sent. Both start null, and the setters do no checks.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.Bean;

public class RequestActivationResult extends Bean {

    private static final long serialVersionUID = 1L;

    private String codeSentTo;
    private TrustedDeviceVO device;

    public String getCodeSentTo() {
        return codeSentTo;
    }

    public void setCodeSentTo(final String codeSentTo) {
        this.codeSentTo = codeSentTo;
    }

    public TrustedDeviceVO getDevice() {
        return device;
    }

    public void setDevice(final TrustedDeviceVO device) {
        this.device = device;
    }

}
