package org.alnovel.client.app.access.passwords;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.model.access.AccessKeys.Passwords;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.utils.StringHelper;

/**
 * Form for a password in generated mode: nothing is typed. It shows the type's description and,
 * once generated, the new password.
 */
public class GeneratePasswordForm extends Form<ChangePasswordDTO> {

    private LabelField newPassword;

    public GeneratePasswordForm(final ChangePasswordDTO model) {
        super(model);
        final PasswordTypeVO type = model.getType();
        final String description = type == null ? null : type.getDescriptionOnRegistration();
        if (StringHelper.isNotBlank(description)) {
            final Label label = new Label(description);
            label.setStylePrimaryName("userRegistrationPasswordDescription");
            addFull(label);
        }
        newPassword = new LabelField(message(Passwords.NEW_PASSWORD));
        add(newPassword);
        setVisible(newPassword, false);
    }

    /**
     * Shows the password that was generated
     */
    public void setNewGeneratedPassword(final String password) {
        newPassword.setValue(password);
        setVisible(newPassword, true);
    }
}
