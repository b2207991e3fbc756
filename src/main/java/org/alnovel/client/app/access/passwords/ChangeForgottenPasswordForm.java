/*
 * Form for resetting a forgotten password, bound to the DTO carried in the server's
 * ChangeForgottenPasswordData. Which fields appear depends on that data, so a field left off stays
 * null. The security question label and its required answer show only when a question is set. The
 * new password and confirmation show only for a MANUAL password type, so other modes submit
 * without any password input.
 */
package org.alnovel.client.app.access.passwords;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.AccessKeys.Passwords;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.utils.StringHelper;

public class ChangeForgottenPasswordForm extends Form<ChangeForgottenPasswordDTO> {

    private LabelField securityQuestion;
    private TextField securityAnswer;
    private PasswordField newPassword;
    private PasswordField confirmNewPassword;

    public ChangeForgottenPasswordForm(ChangeForgottenPasswordData data) {
        super(data.getChangeDTO());

        // A blank or missing question leaves out both the label and the answer field, so no answer
        // is bound.
        if (StringHelper.isNotBlank(data.getSecurityQuestion())) {
            securityQuestion = new LabelField(Passwords.SECURITY_QUESTION, data.getSecurityQuestion());
            add(securityQuestion);

            securityAnswer = bind(ChangeForgottenPasswordDTO.SECURITY_ANSWER, new TextField(message(Passwords.SECURITY_ANSWER)));
            securityAnswer.setRequired(true);
            add(securityAnswer);
        }

        // Any mode other than MANUAL, such as GENERATED, adds no password fields.
        if (data.getPasswordType().getPasswordMode() == PasswordMode.MANUAL) {
            newPassword = bind(ChangeForgottenPasswordDTO.NEW_PASSWORD, new PasswordField(message(Passwords.ACTION_CHANGE_NEW_PASSWORD)));
            newPassword.setRequired(true);
            add(newPassword);
            confirmNewPassword = bind(ChangeForgottenPasswordDTO.CONFIRM_NEW_PASSWORD, new PasswordField(message(Passwords.ACTION_CHANGE_NEW_PASSWORD_CONFIRM)));
            confirmNewPassword.setRequired(true);
            add(confirmNewPassword);
        }
    }

}
