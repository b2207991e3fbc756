package org.alnovel.model.utils;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.KeyResolver;

/**
 * The situation of whom confirms an action, which tells the message shown to them: whether the password or the device can be
 * used, and why not when they can't
 */
public enum ActionConfirmationStatus {

    /**
     * The confirmation device is active
     */
    ACTIVE_DEVICE,

    /**
     * The confirmation password is active
     */
    ACTIVE_PASSWORD,

    /**
     * The confirmation password is a one-time password, of which a new one can be requested
     */
    ACTIVE_RENEWABLE_PASSWORD,

    /**
     * The confirmation password isn't active, nor is the confirmation device
     */
    INACTIVE_DEVICE_AND_PASSWORD,

    /**
     * The device is required to confirm, but isn't active
     */
    INACTIVE_DEVICE,

    /**
     * The confirmation password isn't active
     */
    INACTIVE_PASSWORD;

    /**
     * Returns the keys of the messages shown to whom confirms an action
     */
    public static KeyResolver<ActionConfirmationStatus> resolverForActionConfirmation() {
        return status -> {
            switch (status) {
                case ACTIVE_DEVICE:
                    return GeneralKeys.Ui.ACTION_CONFIRMATION_ACTIVE_DEVICE;
                case ACTIVE_PASSWORD:
                    return GeneralKeys.Ui.ACTION_CONFIRMATION_ACTIVE_PASSWORD;
                case ACTIVE_RENEWABLE_PASSWORD:
                    return GeneralKeys.Ui.ACTION_CONFIRMATION_ACTIVE_RENEWABLE_PASSWORD;
                case INACTIVE_DEVICE:
                    return GeneralKeys.Ui.ACTION_CONFIRMATION_INACTIVE_DEVICE;
                case INACTIVE_DEVICE_AND_PASSWORD:
                    return GeneralKeys.Ui.ACTION_CONFIRMATION_INACTIVE_DEVICE_AND_PASSWORD;
                default:
                    return GeneralKeys.Ui.ACTION_CONFIRMATION_INACTIVE_PASSWORD;
            }
        };
    }

    /**
     * Returns the keys of the messages shown when the payer confirms, on the receiver's side, a payment that is received
     */
    public static KeyResolver<ActionConfirmationStatus> resolverForReceiveConfirmation() {
        return status -> {
            switch (status) {
                case ACTIVE_DEVICE:
                    return GeneralKeys.Ui.RECEIVE_CONFIRMATION_ACTIVE_DEVICE;
                case ACTIVE_PASSWORD:
                    return GeneralKeys.Ui.RECEIVE_CONFIRMATION_ACTIVE_PASSWORD;
                case ACTIVE_RENEWABLE_PASSWORD:
                    return GeneralKeys.Ui.RECEIVE_CONFIRMATION_ACTIVE_RENEWABLE_PASSWORD;
                case INACTIVE_DEVICE:
                    return GeneralKeys.Ui.RECEIVE_CONFIRMATION_INACTIVE_DEVICE;
                case INACTIVE_DEVICE_AND_PASSWORD:
                    return GeneralKeys.Ui.RECEIVE_CONFIRMATION_INACTIVE_DEVICE_AND_PASSWORD;
                default:
                    return GeneralKeys.Ui.RECEIVE_CONFIRMATION_INACTIVE_PASSWORD;
            }
        };
    }
}
