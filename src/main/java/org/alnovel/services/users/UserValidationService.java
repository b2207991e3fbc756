package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for what users validate and record about themselves: their registration and new e-mail, by the keys sent
 * to them, and their activities
 */
public interface UserValidationService extends Service {

    /**
     * Sets the new e-mail of the given user, waiting for validation, as validated, without the key sent to it
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void manuallyValidateEmailChange(UserLocatorVO locator) throws FrameworkException;

    /**
     * Validates the registration of the given user, pending validation, without the key sent to it, activating it
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void manuallyValidateRegistration(UserLocatorVO locator) throws FrameworkException;

    /**
     * Sends the given user a new key to validate its new e-mail
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void resendEmailChangeEmail(UserLocatorVO locator) throws FrameworkException;

    /**
     * Sends the given user, pending validation, a new key to validate its registration
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void resendRegistrationValidationEmail(UserLocatorVO locator) throws FrameworkException;

    /**
     * Records that the logged user did the given activity
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void updateUserActivity(UserActivityType type) throws FrameworkException;

    /**
     * Validates the new e-mail of a user with the key sent to it
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void validateEmailChange(String key) throws FrameworkException;

    /**
     * Validates the registration of a user with the key sent to its e-mail, activating it
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void validateRegistration(String key) throws FrameworkException;
}
