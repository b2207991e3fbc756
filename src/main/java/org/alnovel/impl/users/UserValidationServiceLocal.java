package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.ValidationKeyType;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.BasicUserEditProfileData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.services.users.UserValidationService;

/**
 * What users and operators have in common in their profiles, registrations and validations
 */
public interface UserValidationServiceLocal extends UserValidationService {

    /**
     * Adds the validations of the name of a user or operator
     */
    void addNameValidations(Property name, BasicUserDTO dto);

    /**
     * Adds the validations of a registration: the passwords and phones it brings
     */
    void addRegistrationValidations(Validator validator, BasicUserDTO dto, UserRegistration registration, BasicUser user);

    /**
     * Adds the validations of the profile fields the logged user edits: login name, e-mail and custom fields
     */
    void addValidations(Validator validator, BasicUserDTO dto, BasicUser user);

    /**
     * Returns the result of the registration of the given user or operator, with the types of the passwords generated for it
     */
    UserRegistrationResult buildRegistrationResult(BasicUser user, Collection<PasswordType> generatedPasswords);

    /**
     * Returns whether the logged user views the profile of the given user or operator
     */
    boolean canViewProfile(BasicUser user);

    /**
     * Removes the validation key of the given user, so it can no longer be used
     */
    void clearValidationKey(BasicUser user);

    /**
     * Fills the profile fields of a user or operator that the logged user sees
     */
    void fillProfileFields(BasicUser user, AbstractViewProfileData data);

    /**
     * Fills the data to register a user or operator
     */
    void fillRegistrationData(BasicUserEditProfileData<?> data, UserRegistration registration, BasicUser user);

    /**
     * Sends the e-mail that tells the given user or operator it was activated
     */
    void finishActivation(BasicUser user);

    /**
     * Returns the principals with which the given user logs in on the given channel
     */
    List<PrincipalVO> getPrincipalsData(BasicUser user, Channel channel);

    /**
     * Returns the user located by the locator when the given code is the one sent to it to change a forgotten password
     */
    BasicUser getUserForForgotPassword(UserLocatorVO locator, String code) throws InvalidForgotPasswordCodeException;

    /**
     * Returns the user with the given validation key of the given type
     */
    BasicUser getUserForValidationKey(ValidationKeyType type, String key);

    /**
     * Returns whether the name is required in the given DTO
     */
    boolean isNameRequired(BasicUserDTO dto);

    /**
     * Saves what a registration brings besides the user itself, once it is persisted: its phones
     */
    void persistAdditionalRegistrationData(BasicUser user, BasicUserDTO dto, List<ProfileField> editableFields);

    /**
     * Creates the new user or operator of a registration, not yet persisted
     */
    <U extends BasicUser> U preProcessRegistration(BasicUserDTO dto, UserRegistration registration);

    /**
     * Finishes a registration: sets the passwords and either asks the user to validate its e-mail or activates it. Returns the
     * passwords that were generated.
     */
    Map<PasswordType, String> processRegistration(BasicUser user, BasicUserDTO dto);

    /**
     * Updates the given user in the search index
     */
    void reindex(User user);

    /**
     * Returns whether a new e-mail of the given user must be validated before it is used
     */
    boolean requiresEmailChangeValidation(BasicUser user);

    /**
     * Keeps the previous e-mail of the user until the new one, which it now has, is validated with the key sent to it
     */
    void setEmailChangeValidation(BasicUser user, String previousEmail);

    /**
     * Sends a key to change a forgotten password to the user, by the given medium. Returns the SMS messages sent.
     */
    List<OutboundSms> setForgotPasswordValidation(BasicUser user, SendMedium medium);

    /**
     * Returns whether the confirmation password is asked for the given operation over a user or operator
     */
    boolean shouldCheckConfirmationPassword(BasicUser user, CRUDOperation operation);

    /**
     * Updates the texts that display the given user or operator
     */
    void updateDisplay(BasicUser user);
}
