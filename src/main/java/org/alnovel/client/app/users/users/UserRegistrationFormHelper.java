package org.alnovel.client.app.users.users;

import java.util.List;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.PasswordRegistrationDTO;

/**
 * Fields shared by the registration forms
 */
public class UserRegistrationFormHelper {

    /**
     * Adds, for each password type typed by the user, the password and its confirmation, bound to
     * a new registration of that password added to the given list. Generated passwords need no
     * fields, but are registered too.
     */
    public static void addPasswordFields(final FieldsPanel form, final List<PasswordData> passwordsData, final List<PasswordRegistrationDTO> passwords) {
        if (passwordsData == null) {
            return;
        }
        for (final PasswordData passwordData : passwordsData) {
            final PasswordTypeVO type = passwordData.getType();
            final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
            password.setType(type);
            passwords.add(password);
            if (type.getPasswordMode() == PasswordMode.MANUAL) {
                password.setAssign(true);
                final PasswordField value = new PasswordField(type.getName());
                value.bind(password, PasswordRegistrationDTO.VALUE);
                value.setRequired(true);
                form.add(value);
                final PasswordField confirmation = new PasswordField(type.getName() + " - " + Translation.message(GeneralKeys.Ui.CONFIRM));
                confirmation.bind(password, PasswordRegistrationDTO.CONFIRMATION_VALUE);
                confirmation.setRequired(true);
                form.add(confirmation);
            }
        }
    }

    private UserRegistrationFormHelper() {
    }
}
