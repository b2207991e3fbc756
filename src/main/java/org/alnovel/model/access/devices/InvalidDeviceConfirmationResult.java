package org.alnovel.model.access.devices;

/**
 * Why a device confirmation was rejected.
 */
public enum InvalidDeviceConfirmationResult {

    INVALID_CONFIRMATION, INVALID_DEVICE, MAX_CHECK_ATTEMPTS_REACHED;

}
