/*
 * Adds to BaseAuth the configuration reference, as a VersionedEntityReference, and the PIN input
 * of the session; both may be null.
 */
package org.alnovel.server.rest.model;

/**
 * The authentication data of the current session
 */
public class Auth extends BaseAuth implements RestModel {

    private VersionedEntityReference configuration;
    private PinInput pinInput;

    public VersionedEntityReference getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final VersionedEntityReference configuration) {
        this.configuration = configuration;
    }

    public PinInput getPinInput() {
        return pinInput;
    }

    public void setPinInput(final PinInput pinInput) {
        this.pinInput = pinInput;
    }
}
