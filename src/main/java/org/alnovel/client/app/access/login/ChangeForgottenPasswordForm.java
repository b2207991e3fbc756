/*
 * Builds the form for the last step of resetting a forgotten password, bound to the change DTO
 * carried by the given data. The user is always shown. A section listing the user's identifying
 * principals follows when there are any. A change-password section then holds a required security
 * answer when a question exists, and required new-password and confirmation fields when the
 * password type is manual. Which fields exist depends on the data, and fields that are not shown
 * stay null and are never bound.
 */
package org.alnovel.client.app.access.login;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class ChangeForgottenPasswordForm extends Form<ChangeForgottenPasswordDTO> {

    private LabelField user;
    private LabelField securityQuestion;
    private TextField securityAnswer;
    private PasswordField newPassword;
    private PasswordField confirmNewPassword;

    public ChangeForgottenPasswordForm(final ChangeForgottenPasswordData data) {
        super(data.getChangeDTO());

        user = new LabelField(AccessKeys.Passwords.CHANGE_FORGOTTEN_USER, data.getUser());
        add(user);

        // The identification section appears only for a non-empty principal list, and each entry
        // becomes a read-only label titled with its principal type name.
        if (CollectionHelper.isNotEmpty(data.getPrincipalsData())) {
            startSection(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_USER_IDENTIFICATION));

            data.getPrincipalsData().forEach(d -> add(new LabelField(d.getPrincipalType().getName(), d.getPrincipal())));
        }

        final boolean hasSecurityQuestion = StringHelper.isNotBlank(data.getSecurityQuestion());
        final boolean manualPassword = data.getPasswordType().getPasswordMode() == PasswordMode.MANUAL;
        // The section heading is started only when at least one of its fields will be added, so a
        // generated password with no security question produces no empty section.
        if (hasSecurityQuestion || manualPassword) {
            startSection(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_CHANGE_PASSWORD));
            if (hasSecurityQuestion) {
                securityQuestion = new LabelField(AccessKeys.Passwords.SECURITY_QUESTION, data.getSecurityQuestion());
                add(securityQuestion);

                securityAnswer = bind(ChangeForgottenPasswordDTO.SECURITY_ANSWER, new TextField(message(AccessKeys.Passwords.SECURITY_ANSWER)));
                securityAnswer.setRequired(true);
                add(securityAnswer);
            }

            if (manualPassword) {
                newPassword = bind(ChangeForgottenPasswordDTO.NEW_PASSWORD, new PasswordField(message(AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD)));
                newPassword.setRequired(true);
                add(newPassword);

                confirmNewPassword = bind(ChangeForgottenPasswordDTO.CONFIRM_NEW_PASSWORD, new PasswordField(message(AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD_CONFIRM)));
                confirmNewPassword.setRequired(true);
                add(confirmNewPassword);
            }
        }
    }

}
