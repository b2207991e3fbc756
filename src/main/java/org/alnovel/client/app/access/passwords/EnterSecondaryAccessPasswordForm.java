/*
 * Form for entering the secondary access password through a ConfirmationPasswordInput, which also
 * gets the caller's confirmation handler. It sends the input's one-time-code requests to the
 * server for the EMAIL and SMS media, and hands each result back to the input. getPassword returns
 * the input's current value for the page to check.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys.Passwords;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.access.PasswordRpcService;

public class EnterSecondaryAccessPasswordForm extends Form<PasswordInputDTO> {
    /**
     * Static, so every instance of the form shares one service reference.
     */
    private static PasswordRpcService passwordService = PasswordRpcService.get();
    private ConfirmationPasswordInput input;
    private Label description;

    public EnterSecondaryAccessPasswordForm(final PasswordInputDTO inputDto, final ConfirmationPasswordInput.ConfirmationHandler handler) {
        super(inputDto);

        // The input gets this form along with the DTO and handler.
        input = new ConfirmationPasswordInput(inputDto, handler, this);
        input.setOTPHandler((final SendMedium medium) -> {
            switch(medium) {
                case EMAIL:
                case SMS:
                    // Send to server the request for a new code
                    passwordService.requestNewOTPForSecondaryPassword(medium, RpcCallback.callback(
                            result -> input.onSuccessOTPRequest(medium, result),
                            caught -> input.onFailedOTPRequest(caught)));
                    break;
                // Any medium other than EMAIL or SMS throws rather than sending a request.
                default:
                    throw new IllegalArgumentException("Unknown OTP send medium: " + medium);
            }
        });

        description = new Label(message(Passwords.ENTER_SECONDARY_ACCESS_PASSWORD_DESCRIPTION));
        addFull(description);

        addFull(input);

        // Focus on the first element in the input
        final Timer t = new Timer() {
            @Override
            public void run() {
                input.setFocus(true);
            }
        };
        // A zero-delay timer runs after the current event finishes, so focus is set once the form
        // has been built and added.
        t.schedule(0);
    }

    public String getPassword() {
        return input.getValue();
    }

}
