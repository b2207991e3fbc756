package org.alnovel.model.access.passwords;

import org.alnovel.model.access.passwordtypes.PasswordMode;

/**
 * Actions over a user's password.
 */
public enum PasswordAction {

    ACTIVATE, ALLOW_ACTIVATION, CHANGE, DISABLE, ENABLE, RESET, RESET_AND_SEND, UNBLOCK;

    /**
     * Returns whether the action applies to a password of the given mode in the given status. One
     * time passwords and passwords checked by scripts aren't stored, so no action applies to them.
     * Only generated passwords are activated, and only they are reset without being sent.
     */
    public boolean allowed(final PasswordMode mode, final PasswordStatus status) {
        if (mode == null || mode == PasswordMode.OTP || mode == PasswordMode.SCRIPT) {
            return false;
        }
        switch (this) {
            case ACTIVATE:
            case ALLOW_ACTIVATION:
            case RESET:
                return mode == PasswordMode.GENERATED;
            case DISABLE:
                return status != PasswordStatus.DISABLED;
            case ENABLE:
                return status == PasswordStatus.DISABLED;
            case UNBLOCK:
                return status == PasswordStatus.TEMPORARILY_BLOCKED || status == PasswordStatus.INDEFINITELY_BLOCKED;
            default:
                return true;
        }
    }

}
