package org.alnovel.model.utils;

import org.alnovel.model.Availability;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.users.KeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * Tells how an action can be confirmed, given the confirmation password input: with the password, unless the device is
 * required, when it is active or is a one-time password that can be requested; with the device, when it is available and
 * active
 */
public final class ActionConfirmationHelper {

    /**
     * Returns the key of the message shown to whom confirms in the given mode. Without mode, the message tells the mode used
     * first (the device), or why none can be used.
     */
    public static MessageKey getMessageKey(final KeyResolver<ActionConfirmationStatus> resolver, final PasswordInputDTO input,
            final ActionConfirmationMode mode) {
        return resolver.resolveKey(getStatus(input, mode));
    }

    /**
     * Returns whether the action can be confirmed in the given mode, or, without mode, in any of them. Without input, no
     * password is asked: it is confirmed as such, not with the device
     */
    public static boolean isCanConfirm(final PasswordInputDTO input, final ActionConfirmationMode mode) {
        if (input == null) {
            return mode != ActionConfirmationMode.DEVICE;
        }
        if (mode == null) {
            return isCanConfirm(input, ActionConfirmationMode.DEVICE) || isCanConfirm(input, ActionConfirmationMode.PASSWORD);
        }
        if (mode == ActionConfirmationMode.DEVICE) {
            return deviceAvailability(input) != Availability.DISABLED && input.isHasActiveDevice();
        }
        if (deviceAvailability(input) == Availability.REQUIRED || input.getPasswordMode() == null) {
            return false;
        }
        return input.isHasActivePassword() || input.getPasswordMode() == PasswordMode.OTP;
    }

    private static Availability deviceAvailability(final PasswordInputDTO input) {
        return input.getDeviceAvailability() == null ? Availability.DISABLED : input.getDeviceAvailability();
    }

    private static ActionConfirmationStatus getStatus(final PasswordInputDTO input, final ActionConfirmationMode mode) {
        if (mode == null) {
            if (isCanConfirm(input, ActionConfirmationMode.DEVICE)) {
                return ActionConfirmationStatus.ACTIVE_DEVICE;
            } else if (isCanConfirm(input, ActionConfirmationMode.PASSWORD)) {
                return getStatus(input, ActionConfirmationMode.PASSWORD);
            }
            final Availability availability = input == null ? Availability.DISABLED : deviceAvailability(input);
            return availability == Availability.REQUIRED ? ActionConfirmationStatus.INACTIVE_DEVICE
                    : availability == Availability.OPTIONAL ? ActionConfirmationStatus.INACTIVE_DEVICE_AND_PASSWORD : ActionConfirmationStatus.INACTIVE_PASSWORD;
        }
        if (mode == ActionConfirmationMode.DEVICE) {
            return isCanConfirm(input, mode) ? ActionConfirmationStatus.ACTIVE_DEVICE : ActionConfirmationStatus.INACTIVE_DEVICE;
        }
        if (!isCanConfirm(input, mode)) {
            return ActionConfirmationStatus.INACTIVE_PASSWORD;
        }
        return input != null && input.getPasswordMode() == PasswordMode.OTP ? ActionConfirmationStatus.ACTIVE_RENEWABLE_PASSWORD : ActionConfirmationStatus.ACTIVE_PASSWORD;
    }

    private ActionConfirmationHelper() {
    }
}
