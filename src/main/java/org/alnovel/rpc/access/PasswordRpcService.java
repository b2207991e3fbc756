/*
 * Declares the asynchronous client calls for password management: reading password data per user,
 * per password type, or for changing or recovering a password; changing, generating and activating
 * passwords; actions such as enable, disable, reset and unblock; security questions; and one-time
 * password requests. Each method returns void and hands its result to the callback. Several
 * actions share PasswordActionDTO as their parameter, so one filled-in action object can drive any
 * of them.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import java.util.List;
import org.alnovel.client.utils.RpcCallback;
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
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.PasswordService}: each method takes the service method's parameters and a callback for its result.
 */
public interface PasswordRpcService extends RpcService {

    static PasswordRpcService get() {
        return GWT.create(PasswordRpcService.class);
    }

    /**
     * activate and generateNew both report a String through the callback, unlike change,
     * changeForgottenPassword and resetAndSend, whose Void callbacks bring back no value.
     */
    void activate(PasswordTypeVO typeVO, RpcCallback<String> callback);

    void allowActivation(PasswordActionDTO params, RpcCallback<Void> callback);

    void change(ChangePasswordDTO dto, RpcCallback<Void> callback);

    /**
     * Pairs by type with getChangeForgottenPasswordData: that call returns
     * ChangeForgottenPasswordData, while this one submits a ChangeForgottenPasswordDTO and returns
     * nothing.
     */
    void changeForgottenPassword(ChangeForgottenPasswordDTO params, RpcCallback<Void> callback);

    void disable(PasswordActionDTO params, RpcCallback<Void> callback);

    void enable(PasswordActionDTO params, RpcCallback<Void> callback);

    void forgotPasswordRequest(ForgotPasswordRequestDTO params, RpcCallback<ForgotPasswordRequestResponse> callback);

    void generateNew(ChangeGeneratedPasswordDTO params, RpcCallback<String> callback);

    void getChangeForgottenPasswordData(GetChangeForgottenPasswordDataParams params, RpcCallback<ChangeForgottenPasswordData> callback);

    /**
     * Takes a primitive boolean, so no null can be sent for this flag.
     */
    void getChangePasswordData(boolean changeSecondaryPassword, RpcCallback<ChangePasswordData> callback);

    void getData(UserLocatorVO userLocatorVO, RpcCallback<UserPasswordsData> callback);

    /**
     * Narrower than getData: it adds a PasswordTypeVO next to the user locator and returns
     * PasswordData instead of UserPasswordsData.
     */
    void getPasswordData(UserLocatorVO userLocatorVO, PasswordTypeVO typeVO, RpcCallback<PasswordData> callback);

    void getSetSecurityQuestionData(RpcCallback<SetSecurityQuestionData> callback);

    /**
     * Both OTP requests return a list of strings through the callback; this one also takes a
     * channel name, while requestNewOTPForSecondaryPassword takes only the medium.
     */
    void requestNewOTP(SendMedium medium, String channelName, RpcCallback<List<String>> callback);

    void requestNewOTPForSecondaryPassword(SendMedium medium, RpcCallback<List<String>> callback);

    void reset(PasswordActionDTO params, RpcCallback<Void> callback);

    void resetAndSend(ResetAndSendPasswordDTO params, RpcCallback<Void> callback);

    void resetSecurityQuestion(UserLocatorVO userLocatorVO, RpcCallback<Void> callback);

    void setSecurityQuestion(SetSecurityQuestionDTO params, RpcCallback<Void> callback);

    void unblock(PasswordActionDTO params, RpcCallback<Void> callback);
}
