/*
 * Declares the password operations for users: read-only methods that assemble data for changing
 * passwords, recovering forgotten ones and setting security questions, and read-write actions on a
 * user's password of a given type. The administrative actions allowActivation, disable, enable,
 * reset and unblock share one PasswordActionDTO parameter and may throw IllegalActionException.
 * Forgotten-password handling is spread over forgotPasswordRequest, getChangeForgottenPasswordData
 * and changeForgottenPassword, and one-time passwords are requested with a SendMedium.
 */
package org.alnovel.services.access;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InvalidSecurityAnswerException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.ForgotPasswordRequestResponse;
import org.alnovel.model.access.passwords.GetChangeForgottenPasswordDataParams;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for users' passwords
 */
public interface PasswordService extends Service {

    /**
     * Takes only the password type, with no user locator, and returns a String.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String activate(PasswordTypeVO typeVO) throws FrameworkException, IllegalActionException;

    @Transaction(TransactionLevel.READ_WRITE)
    void allowActivation(PasswordActionDTO params) throws FrameworkException, IllegalActionException;

    /**
     * Declares the widest set of exceptions here: PasswordException and ValidationException on top
     * of IllegalActionException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void change(ChangePasswordDTO dto) throws FrameworkException, IllegalActionException, PasswordException, ValidationException;

    /**
     * The only method here that declares InvalidSecurityAnswerException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeForgottenPassword(ChangeForgottenPasswordDTO params) throws FrameworkException, InvalidSecurityAnswerException;

    @Transaction(TransactionLevel.READ_WRITE)
    void disable(PasswordActionDTO params) throws FrameworkException, IllegalActionException;

    @Transaction(TransactionLevel.READ_WRITE)
    void enable(PasswordActionDTO params) throws FrameworkException, IllegalActionException;

    @Transaction(TransactionLevel.READ_WRITE)
    ForgotPasswordRequestResponse forgotPasswordRequest(ForgotPasswordRequestDTO params) throws FrameworkException;

    /**
     * Returns a String, as activate does, and takes a ChangeGeneratedPasswordDTO instead of a
     * PasswordActionDTO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String generateNew(ChangeGeneratedPasswordDTO params) throws FrameworkException, IllegalActionException;

    @Transaction(TransactionLevel.READ_ONLY)
    ChangeForgottenPasswordData getChangeForgottenPasswordData(GetChangeForgottenPasswordDataParams params) throws FrameworkException;

    /**
     * The boolean argument selects the data for changing the secondary password when true.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ChangePasswordData getChangePasswordData(boolean changeSecondaryPassword) throws FrameworkException;

    /**
     * Returns the passwords data of the user given by the locator. getPasswordData narrows it
     * further to one password type.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserPasswordsData getData(UserLocatorVO userLocatorVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    PasswordData getPasswordData(UserLocatorVO userLocatorVO, PasswordTypeVO typeVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    SetSecurityQuestionData getSetSecurityQuestionData() throws FrameworkException;

    /**
     * Returns a list of Strings and takes a channel name, which the secondary-password variant
     * below does not take.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    List<String> requestNewOTP(SendMedium medium, String channelName) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    List<String> requestNewOTPForSecondaryPassword(SendMedium medium) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void reset(PasswordActionDTO params) throws FrameworkException, IllegalActionException;

    /**
     * Differs from reset in its parameter: a ResetAndSendPasswordDTO instead of a
     * PasswordActionDTO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void resetAndSend(ResetAndSendPasswordDTO params) throws FrameworkException, IllegalActionException;

    /**
     * Names the user through a locator, while setSecurityQuestion takes only a DTO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void resetSecurityQuestion(UserLocatorVO userLocatorVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void setSecurityQuestion(SetSecurityQuestionDTO params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void unblock(PasswordActionDTO params) throws FrameworkException, IllegalActionException;
}
