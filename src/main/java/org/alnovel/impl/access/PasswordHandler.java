package org.alnovel.impl.access;

import java.util.Map;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.pins.PinInputDTO;
import org.alnovel.model.users.users.UserRegistration;

/**
 * Interface for password handler implementations
 * 
 */
public interface PasswordHandler {

    /**
     * Attribute names shared by implementations. Fields declared in an interface are implicitly
     * public, static and final.
     */
    final String ATTR_USER = "user";
    final String ATTR_PASSWORD_TYPE = "passwordType";
    final String ATTR_PASSWORD = "password";

    /**
     * Returns the credential accessor for the specified usage
     */
    CredentialAccessor accessor(@NotNull CredentialUsage usage);

    /**
     * Checks the given password, first checking if it corresponds to the user's session password (or PIN) when possible.
     */
    void checkPassword(ChannelAccessAccessor channelAccess, CredentialUsage usage, UserPrincipal userPrincipal, CreateDeviceConfirmationParams confirmationParams, boolean tryMobileDeviceCheck, String password) throws PasswordException;

    /**
     * Checks a password of the given type for the user directly. Unlike the overload above, it has
     * no channel access, usage, principal or device confirmation params. tryMobileDeviceCheck
     * tells whether a mobile device check may be tried.
     */
    void checkPassword(PasswordType passwordType, BasicUser user, boolean tryMobileDeviceCheck, String password) throws PasswordException;

    /**
     * Encode the password with the strategy associated to the password type. Will use the most-recent one, independent of the password
     * created date
     */
    String encode(BasicUser user, PasswordType passwordType, String newPassword);

    /**
     * Returns the password input for the given usage and user
     */
    PasswordInputDTO getPasswordInput(ChannelAccessAccessor channelAccess, CredentialUsage usage, BasicUser user);

    /**
     * Returns the password types to include for each group. The returned type is a map of the password type to true if it's optional to
     * register
     */
    Map<PasswordType, Boolean> getPasswordTypesAtRegistration(Group group, UserRegistration registration, PasswordMode mode);

    /**
     * To be used on save, when a user has decided to not check if it was intentionally set by an administrator or not
     */
    void ignoreNextConfirmationPasswords();

    /**
     * Returns if the password value match (as if the value were the password itself). This method should only be used when you are sure
     * it's NOT a user/admin typed password. The value can be, for example, from an automatically-generated salt
     */
    boolean matches(Password password, String value);

    /**
     * Sends the credentials status as a notification to admins and operators
     * 
     * @param user
     *            The user who changed his credentials status
     * @param status
     *            The credentials status
     * @param passwordType
     */
    void notifyPasswordStatusChanged(PasswordType passwordType, BasicUser user, PasswordStatus status);

    /**
     * Converts a password input to a pin input. This is useful for users who have logged-in and as such already have access to their
     * password inputs, which would otherwise prompt the pin keyboard.
     */
    PinInputDTO toPinInput(ChannelAccessAccessor channelAccess);

    /**
     * Returns true it the confirmation password check used device params
     */
    boolean wasConfirmationPasswordCheckedwithDevice();

}
