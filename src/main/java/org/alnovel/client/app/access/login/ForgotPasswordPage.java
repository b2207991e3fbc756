/*
 * Drives the forgot-password flow as a three-step wizard on one page, with step recording which
 * form is current. A successful request RPC moves to the code form. A successful code lookup
 * stores the change data and moves to the change form. A successful change shows a notice and
 * returns to login. Each transition hides the previous notification, clears the page, shows the
 * new form, updates step and focuses the first field. State passes forward through fields: the
 * request DTO's user seeds the code params, and its send medium seeds the change DTO.
 */
package org.alnovel.client.app.access.login;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.IndefinitelyBlockedPasswordException;
import org.alnovel.model.access.InvalidPasswordException;
import org.alnovel.model.access.InvalidSecurityAnswerException;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.TemporarilyBlockedPasswordException;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.ForgotPasswordRequestResponse;
import org.alnovel.model.access.passwords.GetChangeForgottenPasswordDataParams;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

/**
 * The "forgot password" page
 */
public class ForgotPasswordPage extends Page {
    /**
     * REQUEST is the starting step, and resolveCurrentForm maps each step to the form built for
     * it.
     */
    private enum Step {
        REQUEST, VALIDATE_CODE, CHANGE_PASSWORD
    }

    private PasswordRpcService passwordService = PasswordRpcService.get();

    private Step step = Step.REQUEST;

    private LoginData loginData;

    private ForgotPasswordRequestDTO requestDTO;
    private ForgotPasswordRequestForm requestForm;
    private SendMedium sendMedium;

    private GetChangeForgottenPasswordDataParams codeDTO;
    private ForgotPasswordCodeForm codeForm;

    /**
     * Server-provided data for the last step, set only when the code lookup succeeds; done reads
     * its password mode to choose the final message.
     */
    private ChangeForgottenPasswordData data;
    private ChangeForgottenPasswordForm changeForm;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.LOGIN, AccessSubmodule.PASSWORDS);
    }

    /**
     * Returns null for REQUEST when initialization left early for lack of guest data, since no
     * request form was built then.
     */
    @Override
    public IsForm resolveCurrentForm() {
        switch (step) {
            case REQUEST:
                return requestForm;
            case VALIDATE_CODE:
                return codeForm;
            case CHANGE_PASSWORD:
                return changeForm;
            default:
                return null;
        }
    }

    @Override
    protected void initializeComponents() {
        final GuestInitializationData guestData = Alnovel.getInitializationData().getGuestData();
        // Without guest data the page redirects home and builds nothing, leaving every form null.
        if (guestData == null) {
            Navigation.go(UsersPageAnchor.HOME);
            return;
        }
        loginData = guestData.getLoginData();

        requestDTO = new ForgotPasswordRequestDTO();
        // The first offered medium is the default, which the request form keeps when it shows no
        // choice of medium.
        requestDTO.setSendMedium(CollectionHelper.first(loginData.getForgotPasswordSendMediums()));
        requestForm = new ForgotPasswordRequestForm(loginData, requestDTO);
        requestForm.addAction(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_SEND_CODE), action -> passwordService.forgotPasswordRequest(requestDTO,
                (ForgotPasswordRequestResponse response) -> {
                    // Only EMAIL and SMS produce a sticky notice naming where the code was sent;
                    // any other medium moves on silently. The medium reported by the server is
                    // kept for done.
                    MessageKey key = null;
                    sendMedium = response.getSendMedium();
                    switch (sendMedium) {
                        case EMAIL:
                            key = AccessKeys.Passwords.CHANGE_FORGOTTEN_SENT_EMAIL;
                            break;
                        case SMS:
                            key = AccessKeys.Passwords.CHANGE_FORGOTTEN_SENT_SMS;
                            break;
                        default:
                            // Do nothing
                            break;
                    }
                    if (key != null) {
                        Notification.information(message(key, response.getSentTo())).incrementStickiness();
                    }
                    toValidateCode();
                }));
        add(new FormContainer(requestForm));
    }

    @Override
    protected void initializeHeading() {
        // Use the general forgot identification/password message
        setHeading(Translation.message(AccessKeys.Passwords.HEADING_FORGOT_IDENTIFICATION_OR_PASSWORD));
    }

    /**
     * A generated password yields the SMS or general generated message, chosen by the medium the
     * server reported; a manual password always yields the manual message. For example, GENERATED
     * with SMS gives CHANGE_FORGOTTEN_DONE_GENERATED_SMS. The sticky notice survives the
     * navigation to login.
     */
    private void done(final Void result) {
        final MessageKey key = data.getPasswordType().getPasswordMode() == PasswordMode.GENERATED ? (sendMedium == SendMedium.SMS ? AccessKeys.Passwords.CHANGE_FORGOTTEN_DONE_GENERATED_SMS
                : AccessKeys.Passwords.CHANGE_FORGOTTEN_DONE_GENERATED)
                : AccessKeys.Passwords.CHANGE_FORGOTTEN_DONE_MANUAL;
        Notification.information(message(key)).incrementStickiness();
        Navigation.go(LoginPageAnchor.LOGIN);
    }

    /**
     * Rethrows the failure so the catch clauses can dispatch on its type. A wrong answer that also
     * invalidated the code sends the user back to login with a sticky error. A plain wrong answer
     * or wrong code only shows an error and leaves the form for another try. Blocked passwords get
     * full error displays, and anything else falls back to the default RPC failure action.
     */
    private void handleError(final Throwable caught) {
        try {
            throw caught;
        } catch (final InvalidSecurityAnswerException e) {
            final MessageKey key = e.isCodeInvalidated() ? AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER_CODE_INVALIDATED
                    : AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER;
            final NotificationDisplay error = Notification.error(message(key));
            if (e.isCodeInvalidated()) {
                error.incrementStickiness();
                Navigation.go(LoginPageAnchor.LOGIN);
            }
        } catch (final InvalidPasswordException e) {
            Notification.error(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_INVALID_CODE));
        } catch (final TemporarilyBlockedPasswordException e) {
            Notification.errorFull(message(AccessKeys.Login.ERROR_INVALID_TEMPORARILY_BLOCKED));
        } catch (final IndefinitelyBlockedPasswordException e) {
            Notification.errorFull(message(AccessKeys.Login.ERROR_INVALID_INDEFINITELY_BLOCKED));
        } catch (final Throwable t) {
            RpcCallback.defaultFailureAction(t);
        }
    }

    private void toChangePassword() {
        // Hide the previous notification
        Notification.hide();

        // Copies the medium chosen in the request form into the change DTO before the change form
        // is built on it.
        data.getChangeDTO().setSendMedium(requestDTO.getSendMedium());
        final boolean generated = data.getPasswordType().getPasswordMode() == PasswordMode.GENERATED;
        changeForm = new ChangeForgottenPasswordForm(data);
        // Generated passwords get a reset label, since the user types no new password; the manual
        // mode uses the generic submit label.
        final MessageKey key = generated ? AccessKeys.Passwords.CHANGE_FORGOTTEN_RESET_PASSWORD : GeneralKeys.Ui.SUBMIT;
        changeForm.addAction(message(key), action -> passwordService.changeForgottenPassword(data.getChangeDTO(),
                RpcCallback.callback(this::done, this::handleError)));

        clear();
        add(new FormContainer(changeForm));
        step = Step.CHANGE_PASSWORD;

        changeForm.focusFirstField();
    }

    private void toValidateCode() {
        // Hide the previous notification
        Notification.hide();

        codeDTO = new GetChangeForgottenPasswordDataParams();
        // The code lookup uses the same user that was entered in the request form.
        codeDTO.setUser(requestDTO.getUser());

        codeForm = new ForgotPasswordCodeForm(loginData, codeDTO);
        codeForm.addAction(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_VALIDATE_CODE), action -> passwordService.getChangeForgottenPasswordData(codeDTO,
                (final ChangeForgottenPasswordData passwordData) -> {
                    data = passwordData;
                    toChangePassword();
                }));

        clear();
        add(new FormContainer(codeForm));
        step = Step.VALIDATE_CODE;

        codeForm.focusFirstField();
    }

}
