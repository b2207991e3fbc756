package org.alnovel.server.rest.model;

/**
 * Where the activation code of a trusted device was sent
 */
public class SendActivationCodeResult implements RestModel {

    private String sentTo;
    private Device device;

    public String getSentTo() {
        return sentTo;
    }

    public void setSentTo(final String sentTo) {
        this.sentTo = sentTo;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(final Device device) {
        this.device = device;
    }
}
