/*
 * Guards password operations by checking who may act on which user's password before delegating to
 * the local password service. Most password actions go through checkAction, which converts the
 * user and type, requires canManagePasswords on that user and then requires the action to be
 * listed in the password data for that user and type. Per-user reads resolve the user through the
 * locator and apply the same manage rule. Forgotten-password flows are limited to guests, and OTP
 * requests to the send mediums configured for the credential usage. The same manage rule backs the
 * visibility check for password entities.
 */
package org.alnovel.security.access;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.InvalidSecurityAnswerException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.ForgotPasswordRequestResponse;
import org.alnovel.model.access.passwords.GetChangeForgottenPasswordDataParams;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.PasswordService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class PasswordServiceSecurity extends BaseServiceSecurity implements PasswordService {

    /**
     * Local service that performs each operation once the checks here pass.
     */
    @Autowired
    private PasswordServiceLocal passwordService;
    /**
     * Used only to read the OTP send mediums allowed for a credential usage.
     */
    @Autowired
    private PasswordHandler passwordHandler;
    /**
     * Used to run an OTP request in a channel other than the session's current one.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    /**
     * Receives the user and the pin data that getData returns, after the manage check.
     */
    @Autowired
    private PinServiceSecurity pinServiceSecurity;

    @Override
    public String activate(PasswordTypeVO typeVO) throws FrameworkException, IllegalActionException {
        // Activation only requires a logged-in user; no manage check is done here.
        checkLoggedIn();
        return passwordService.activate(typeVO);
    }

    @Override
    public void allowActivation(PasswordActionDTO params) throws FrameworkException, IllegalActionException {
        // Besides the manage permission, ALLOW_ACTIVATION must be among the actions the password
        // data lists for this user and type.
        checkAction(params, PasswordAction.ALLOW_ACTIVATION);
        passwordService.allowActivation(params);
    }

    @Override
    public void change(ChangePasswordDTO dto) throws FrameworkException, IllegalActionException, PasswordException, ValidationException {
        // The DTO is checked like the other actions; CHANGE must be listed for the target user and
        // type.
        checkAction(dto, PasswordAction.CHANGE);
        passwordService.change(dto);
    }

    @Override
    public void changeForgottenPassword(ChangeForgottenPasswordDTO params) throws FrameworkException, InvalidSecurityAnswerException {
        // Only guests may change a forgotten password; a logged-in session gets
        // LoggedOutException.
        if (!isGuest()) {
            throw new LoggedOutException();
        }
        passwordService.changeForgottenPassword(params);
    }

    @Override
    public void disable(PasswordActionDTO params) throws FrameworkException, IllegalActionException {
        checkAction(params, PasswordAction.DISABLE);
        passwordService.disable(params);
    }

    @Override
    public void enable(PasswordActionDTO params) throws FrameworkException, IllegalActionException {
        checkAction(params, PasswordAction.ENABLE);
        passwordService.enable(params);
    }

    @Override
    public ForgotPasswordRequestResponse forgotPasswordRequest(ForgotPasswordRequestDTO params) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        // A logged-in user needs CONNECTED_USERS_LOGIN to ask for a reset; guests pass this test
        // and are checked below.
        if (!sessionData.isGuest() && !sessionData.hasPermission(Permission.CONNECTED_USERS_LOGIN)) {
            throw new PermissionDeniedException();
        }
        if (sessionData.isGuest()) {
            // Guests can only request it when the configured forgot password mode allows it
            ForgotPasswordMode forgotMode = ObjectHelper.defaultValue(getConfiguration().getForgotPasswordMode(), ForgotPasswordMode.DISABLED);
            if (!forgotMode.showForgotPassword()) {
                throw new IllegalActionException();
            }
        }
        return passwordService.forgotPasswordRequest(params);
    }

    @Override
    public String generateNew(ChangeGeneratedPasswordDTO params) throws FrameworkException, IllegalActionException {
        // The target is always the logged user, whatever user the params might name; only the type
        // comes from params.
        checkAction(getLoggedBasicUser(), params.getType(), PasswordAction.CHANGE);
        return passwordService.generateNew(params);
    }

    @Override
    public ChangeForgottenPasswordData getChangeForgottenPasswordData(GetChangeForgottenPasswordDataParams params) throws FrameworkException {
        // Same guest-only rule as changeForgottenPassword.
        if (!isGuest()) {
            throw new LoggedOutException();
        }
        return passwordService.getChangeForgottenPasswordData(params);
    }

    @Override
    public ChangePasswordData getChangePasswordData(boolean changeSecondaryPassword) throws FrameworkException {
        // The user is only known from the loaded data, so the manage check runs after loading; on
        // denial the data is not returned.
        ChangePasswordData data = passwordService.getChangePasswordData(changeSecondaryPassword);
        BasicUser user = find(BasicUser.class, data.getChangePassword().getUser().getId());
        checkManagePasswordsOf(user);
        return data;
    }

    @Override
    public UserPasswordsData getData(UserLocatorVO userLocatorVO) throws FrameworkException {
        // The user comes from the locator, and the manage rule must pass before any password data
        // is loaded.
        BasicUser user = userLocatorHandler.locate(userLocatorVO).getBasicUser();
        checkManagePasswordsOf(user);
        UserPasswordsData data = passwordService.getData(userLocatorVO);
        // Pin data is handed to the pin security together with the same user.
        pinServiceSecurity.apply(user, data.getPins());
        return data;
    }

    @Override
    public PasswordData getPasswordData(UserLocatorVO userLocatorVO, PasswordTypeVO typeVO) throws FrameworkException {
        BasicUser user = userLocatorHandler.locate(userLocatorVO).getBasicUser();
        checkManagePasswordsOf(user);
        return passwordService.getPasswordData(userLocatorVO, typeVO);
    }

    @Override
    public SetSecurityQuestionData getSetSecurityQuestionData() throws FrameworkException {
        // Only a logged-in session is required.
        checkLoggedIn();
        return passwordService.getSetSecurityQuestionData();
    }

    @Override
    public List<String> requestNewOTP(SendMedium medium, String channelName) throws FrameworkException {
        // The check and the request sit in one supplier so both run in the same session context.
        Supplier<List<String>> code = () -> {
            checkRequestNewOTP(medium, CredentialUsage.CONFIRMATION);
            return passwordService.requestNewOTP(medium, channelName);
        };
        // Switches channel only when channelName is non-blank and differs from the session's
        // channel. Example: a session in channel "main" asking for "mobile" runs the supplier
        // under inChannel("mobile"), while null, blank or "main" runs it directly.
        return !StringHelper.isBlank(channelName) && !getSessionData().getChannelName().equals(channelName) ?
                invokerHandler.runAs(SessionDataFactory.inChannel(channelName), code::get) :
                code.get();
    }

    @Override
    public List<String> requestNewOTPForSecondaryPassword(SendMedium medium) throws FrameworkException {
        // Secondary-password OTPs are checked against the mediums for SECONDARY usage rather than
        // CONFIRMATION.
        checkRequestNewOTP(medium, CredentialUsage.SECONDARY);
        return passwordService.requestNewOTPForSecondaryPassword(medium);
    }

    @Override
    public void reset(PasswordActionDTO params) throws FrameworkException, IllegalActionException {
        checkAction(params, PasswordAction.RESET);
        passwordService.reset(params);
    }

    @Override
    public void resetAndSend(ResetAndSendPasswordDTO params) throws FrameworkException, IllegalActionException {
        // RESET_AND_SEND is a separate action from RESET, so the password data must list it on its
        // own.
        checkAction(params, PasswordAction.RESET_AND_SEND);
        passwordService.resetAndSend(params);
    }

    @Override
    public void resetSecurityQuestion(UserLocatorVO userLocatorVO) throws FrameworkException {
        BasicUser user = userLocatorHandler.locate(userLocatorVO).getBasicUser();
        // Resetting another user's security question uses the same manage rule as the other
        // per-user reads.
        checkManagePasswordsOf(user);
        passwordService.resetSecurityQuestion(userLocatorVO);
    }

    @Override
    public void setSecurityQuestion(SetSecurityQuestionDTO params) throws FrameworkException {
        // Allowed only while the local service reports a pending security question; otherwise
        // IllegalActionException is thrown, with no permission check in this class.
        if (!passwordService.isPendingSecurityQuestion()) {
            throw new IllegalActionException();
        }
        passwordService.setSecurityQuestion(params);
    }

    @Override
    public void unblock(PasswordActionDTO params) throws FrameworkException, IllegalActionException {
        checkAction(params, PasswordAction.UNBLOCK);
        passwordService.unblock(params);
    }

    // Object-level access checks

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<Password>(Password.class) {
            @Override
            public boolean isVisible(SessionData sessionData, Password password) {
                // A password is visible exactly when its user's passwords can be managed.
                return canManagePasswords(password.getUser());
            }
        };
    }

    // Helper methods

    /**
     * Returns whether the logged user can manage passwords of the given user
     */
    private boolean canManagePasswords(BasicUser user) {
        // Passwords of another operator fall under operator management on the operator's user
        // (user.getUser()); the logged user's own account, operator or not, uses the password
        // permissions. Example: an operator changing its own password is judged by
        // MY_PASSWORDS_MANAGE.
        if (user instanceof Operator && !user.equals(getLoggedBasicUser())) {
            return permission(user.getUser())
                    .my(Permission.MY_OPERATORS_MANAGE_OPERATORS)
                    .user(Permission.USER_OPERATORS_MANAGE)
                    .granted();
        } else {
            return permission(user)
                    .my(Permission.MY_PASSWORDS_MANAGE)
                    .user(Permission.USER_PASSWORDS_MANAGE)
                    .granted();
        }
    }

    /**
     * Converts the type, runs the manage check, then loads the password data for the user and type
     * to see which actions it allows.
     */
    private Pair<BasicUser, PasswordType> checkAction(BasicUser user, PasswordTypeVO typeVO, PasswordAction action) {
        PasswordType type = conversionHandler.convert(PasswordType.class, typeVO);
        // A null user or type ends the check early with a null result.
        if (user == null || type == null) {
            return null;
        }

        // Check manage permission
        checkManagePasswordsOf(user);

        // Check that the action is allowed for this password
        PasswordData data = passwordService.getPasswordData(user, type);
        // Missing data or an unlisted action gives IllegalActionException; this runs after the
        // manage check, so a permission denial is reported first.
        if (data == null || !data.getActions().contains(action)) {
            throw new IllegalActionException();
        }

        return Pair.create(user, type);
    }

    private Pair<BasicUser, PasswordType> checkAction(PasswordActionDTO params, PasswordAction action) {
        // Converts the DTO's user locator to a BasicUser and reuses the typed overload.
        BasicUser user = conversionHandler.convert(BasicUser.class, params.getUser());
        return checkAction(user, params.getType(), action);
    }

    private void checkManagePasswordsOf(BasicUser user) {
        // Turns the boolean manage rule into a PermissionDeniedException for callers that must
        // stop.
        if (!canManagePasswords(user)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkRequestNewOTP(SendMedium medium, CredentialUsage usage) throws FrameworkException {
        // The allowed mediums depend on the usage, and the requested medium is checked against
        // that set.
        Set<SendMedium> allowedMediums = passwordHandler.accessor(usage).getOtpSendMediums();
        PermissionHelper.checkContains(allowedMediums, medium);
    }
}
