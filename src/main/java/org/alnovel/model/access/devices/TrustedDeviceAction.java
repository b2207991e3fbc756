package org.alnovel.model.access.devices;

/**
 * Actions over a trusted device which require a confirmation.
 */
public enum TrustedDeviceAction {

    ACTIVATE, REMOVE;

}
