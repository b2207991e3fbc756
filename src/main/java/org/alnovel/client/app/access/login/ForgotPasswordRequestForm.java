/*
 * Builds the first forgot-password form, bound to the request DTO that the page passes in. A
 * required principal field is always shown. A send-medium radio group appears only when the login
 * data offers more than one medium, and a required captcha appears only when the forgot-password
 * mode asks for one.
 */
package org.alnovel.client.app.access.login;

import java.util.Arrays;

import org.alnovel.client.app.users.users.CaptchaField;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.PrincipalField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.utils.SendMedium;

/**
 * Used to generate a 'forgot password' request
 */
public class ForgotPasswordRequestForm extends Form<ForgotPasswordRequestDTO> {

    private PrincipalField user;
    private RadioButtonGroupField<SendMedium> sendMedium;
    private CaptchaField captcha;

    public ForgotPasswordRequestForm(final LoginData data, final ForgotPasswordRequestDTO model) {
        super(model, true);
        user = bind(ForgotPasswordRequestDTO.USER, new PrincipalField(
                data.getForgotPasswordPrincipalTypes(),
                data.getDefaultForgotPasswordPrincipalType(),
                message(AccessKeys.Login.PRINCIPAL), true));
        user.setRequired(true);
        user.setSize(FieldSize.MEDIUM);
        add(user);

        // With a single medium no choice is shown, and the DTO keeps the medium the page preset.
        // The radio options list every SendMedium value.
        if (data.getForgotPasswordSendMediums().size() > 1) {
            sendMedium = bind(ForgotPasswordRequestDTO.SEND_MEDIUM, new RadioButtonGroupField<>(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_SEND_MEDIUM)));
            sendMedium.setOptions(Arrays.asList(SendMedium.values()));
            add(sendMedium);
        }
        if (data.getForgotPasswordMode().requestCaptcha()) {
            captcha = bind(ForgotPasswordRequestDTO.CAPTCHA_TEXT, new CaptchaField(message(AccessKeys.Passwords.CAPTCHA_TEXT)));
            // Registering the handler before requesting the first challenge lets the model receive
            // that challenge's id, which is stored apart from the bound answer text.
            captcha.addIdChangeHandler(id -> getModel().setCaptchaId(id));
            captcha.newCaptchaChallenge();
            captcha.setRequired(true);
            add(captcha);
        }
    }

}
