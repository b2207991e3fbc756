/*
 * Carries why a login was refused to the code that catches it, with one detail per constructor:
 * the principal tried, a password status, a user status, a device confirmation result, or the
 * missing secondary password type paired with a secondary-device flag. Each constructor fills only
 * its own fields and leaves the rest null. Setters can add or change the status and
 * secondary-password details afterwards, but the principal and the device confirmation result can
 * only be given at construction.
 */
package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.devices.InvalidDeviceConfirmationResult;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.UserStatus;

/**
 * A login failed: the user wasn't found, its password or status doesn't allow it, or a secondary password is still to be given.
 */
public class LoginException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private String principal;
    private PasswordStatus passwordStatus;
    private UserStatus userStatus;
    private InvalidDeviceConfirmationResult deviceConfirmationResult;
    private PasswordTypeVO missingSecondaryPasswordType;
    /**
     * Boxed, so it stays null unless the two-argument constructor or its setter gives it a value.
     */
    private Boolean secondaryDeviceAllowed;

    public LoginException() {
    }

    public LoginException(final String principal) {
        this.principal = principal;
    }

    public LoginException(final PasswordStatus passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    public LoginException(final UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public LoginException(final InvalidDeviceConfirmationResult deviceConfirmationResult) {
        this.deviceConfirmationResult = deviceConfirmationResult;
    }

    /**
     * The primitive argument is boxed on assignment, so after this constructor the flag is never
     * null.
     */
    public LoginException(final PasswordTypeVO missingSecondaryPasswordType, final boolean secondaryDeviceAllowed) {
        this.missingSecondaryPasswordType = missingSecondaryPasswordType;
        this.secondaryDeviceAllowed = secondaryDeviceAllowed;
    }

    public String getPrincipal() {
        return principal;
    }

    public PasswordStatus getPasswordStatus() {
        return passwordStatus;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public InvalidDeviceConfirmationResult getDeviceConfirmationResult() {
        return deviceConfirmationResult;
    }

    public PasswordTypeVO getMissingSecondaryPasswordType() {
        return missingSecondaryPasswordType;
    }

    /**
     * Unboxing the result directly throws a NullPointerException whenever the flag was never set.
     */
    public Boolean getSecondaryDeviceAllowed() {
        return secondaryDeviceAllowed;
    }

    public void setPasswordStatus(final PasswordStatus passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    public void setUserStatus(final UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public void setMissingSecondaryPasswordType(final PasswordTypeVO missingSecondaryPasswordType) {
        this.missingSecondaryPasswordType = missingSecondaryPasswordType;
    }

    public void setSecondaryDeviceAllowed(final Boolean secondaryDeviceAllowed) {
        this.secondaryDeviceAllowed = secondaryDeviceAllowed;
    }

}
