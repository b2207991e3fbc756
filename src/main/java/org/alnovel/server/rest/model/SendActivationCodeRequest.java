package org.alnovel.server.rest.model;

/**
 * A request of an activation code for a new trusted device
 */
public class SendActivationCodeRequest extends BaseActivationCodeRequest implements RestModel {

    private String name;
    private String pinId;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getPinId() {
        return pinId;
    }

    public void setPinId(final String pinId) {
        this.pinId = pinId;
    }
}
