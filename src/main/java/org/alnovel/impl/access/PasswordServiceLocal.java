package org.alnovel.impl.access;

import java.util.Date;
import java.util.Set;

import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.services.access.PasswordService;
import org.alnovel.utils.Pair;

/**
 * Local extension of PasswordService, with operations that work on entities directly rather than
 * on DTOs.
 */
public interface PasswordServiceLocal extends PasswordService {

    /**
     * Adds the checks for userInput against the given password type to the property. required
     * tells whether a value must be given at all.
     */
    void addValidations(Property property, BasicUser user, String userInput, PasswordType passwordType, boolean required);

    /**
     * Applies the block that follows from exceeded tries to the given password.
     */
    void blockByTries(Password password);

    /**
     * Sets the password, returning a pair containing the encoded password and the new password entity.
     */
    Pair<String, Password> create(BasicUser user, PasswordType passwordType, String newPassword, PasswordStatus status);

    /**
     * Returns true if the user has a password for the given type
     */
    boolean exists(BasicUser user, PasswordType passwordType);

    /**
     * Returns the expiration date of the password
     */
    Date getExpirationDate(Password password);

    /**
     * Returns the user's password and status of the given password type
     */
    Pair<Password, PasswordStatus> getPasswordAndStatus(BasicUser user, PasswordType passwordType);

    /**
     * Returns the current password data for the given user and password type
     */
    PasswordData getPasswordData(BasicUser user, PasswordType passwordType);

    /**
     * Returns the password status for the given user and password type After set the password status to expired, if they has expired.
     */
    PasswordStatus getStatus(BasicUser user, PasswordType passwordType, boolean includeExpirationCheck);

    /**
     * Returns the password status and possible actions for the given user and password type After set the password status to expired, if
     * they has expired.
     */
    Pair<PasswordStatus, Set<PasswordAction>> getStatusAndActions(BasicUser user, PasswordType passwordType);

    /**
     * Locates the user whose password was forgotten, by the channel's principal types and by e-mail when it is unique
     */
    LocateUserResult locateUserForForgotPassword(UserLocatorVO locator, SessionData sessionData);

    /**
     * Returns true if a pending question must be answered for reseting passwords
     */
    boolean isPendingSecurityQuestion();

    /**
     * Evaluate if the user can or not change the password
     */
    boolean isUserCanChangePassword(BasicUser user, PasswordType passwordType);

    /**
     * Removes the user's password for the given type. For safety, the password will NOT be deleted (set a delete date instead)
     */
    boolean remove(BasicUser user, PasswordType passwordType);

    /**
     * Stores the security question and its answer for the user.
     */
    void setSecurityQuestion(BasicUser user, SetSecurityQuestionDTO securityQuestion);

    /**
     * Updates the given user, validating that the current user has permission to update the user and checking any password to be updated.
     * If the current user is not able to change his password by himself, there must be checked two important rules: - Admins can only edit
     * operator currently on their group. He can't assign groups out of his reach.
     * 
     */
    void updateUser(BasicUser user);
}
