/*
 * Completes a forgotten-password reset opened with a required "key" parameter. The key fetches the
 * reset data, and only then is the form built, because its constructor reads that data. Submitting
 * sends the form model. Success shows a sticky notice matching the password mode and goes to
 * login. A wrong security answer shows an error and also goes to login when the server says the
 * code was invalidated. Any other failure goes to the default RPC handling.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.app.access.login.LoginPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys.Passwords;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.InvalidSecurityAnswerException;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.GetChangeForgottenPasswordDataParams;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public class ChangeForgottenPasswordPage extends Page {

    private PasswordRpcService passwordService = PasswordRpcService.get();
    /**
     * Null until the data call returns; the form, the submit button and the success message all
     * read it.
     */
    private ChangeForgottenPasswordData data;
    private ChangeForgottenPasswordForm form;

    @Override
    public void onDisplay() {
    }

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.PASSWORDS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    /**
     * Called only from the data callback, so data is set when the form constructor reads it.
     */
    protected void initialize() {
        form = new ChangeForgottenPasswordForm(data);
        ActionButton submit = new ActionButton(message(Ui.SUBMIT));
        submit.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                onSubmitClick();
            }
        });
        form.addAction(submit);
        add(new FormContainer(form));
        form.focusFirstField();
    }

    @Override
    protected void initializeComponents() {
        // A missing key is left to getRequiredString to handle; the value becomes the validation
        // key sent with the data request.
        String validationKey = parameters.getRequiredString("key");
        GetChangeForgottenPasswordDataParams params = new GetChangeForgottenPasswordDataParams();
        params.setValidationKey(validationKey);
        passwordService.getChangeForgottenPasswordData(params, new RpcCallback<ChangeForgottenPasswordData>() {
            @Override
            public void onSuccess(ChangeForgottenPasswordData result) {
                data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(Passwords.HEADING_CHANGE_FORGOTTEN));
    }

    /**
     * Rethrowing the failure lets the catch clauses sort it by exception type.
     */
    private void onChangeForgottenPasswordFailure(final Throwable caught) {
        try {
            throw caught;
        } catch (InvalidSecurityAnswerException e) {
            MessageKey key;
            if (e.isCodeInvalidated()) {
                key = Passwords.CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER_CODE_INVALIDATED;
            } else {
                key = Passwords.CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER;
            }
            NotificationDisplay error = Notification.error(message(key));
            // An invalidated code sends the user to login instead of leaving them on the form, and
            // the error's stickiness is raised before leaving, as on the success path.
            if (e.isCodeInvalidated()) {
                error.incrementStickiness();
                Navigation.go(LoginPageAnchor.LOGIN);
            }
        } catch (Throwable t) {
            // Any failure other than a wrong answer gets the shared default handling.
            RpcCallback.defaultFailureAction(t);
        }
    }

    private void onChangeForgottenPasswordSuccess() {
        // Picks the done message by the mode fetched at load, not by anything in the submitted
        // form.
        boolean generated = data.getPasswordType().getPasswordMode() == PasswordMode.GENERATED;
        MessageKey key;
        if (generated) {
            key = Passwords.CHANGE_FORGOTTEN_DONE_GENERATED;
        } else {
            key = Passwords.CHANGE_FORGOTTEN_DONE_MANUAL;
        }
        Notification.information(message(key)).incrementStickiness();
        Navigation.go(LoginPageAnchor.LOGIN);
    }

    private void onSubmitClick() {
        // Submits the DTO bound to the form; both outcomes go to the handlers above.
        passwordService.changeForgottenPassword(form.getModel(), RpcCallback.callback(
                result -> onChangeForgottenPasswordSuccess(),
                caught -> onChangeForgottenPasswordFailure(caught)));
    }

}
