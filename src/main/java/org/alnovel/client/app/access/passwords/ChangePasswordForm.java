/*
 * Password change form bound to ChangePasswordDTO, serving both an owner changing their own
 * password and someone changing another's. It may show a registration description taken from the
 * password type, and an old-password field when asked. The new password and its confirmation are
 * always present and required. A force-change-on-next-login checkbox appears only when the change
 * is not by the owner and the PasswordData allows the CHANGE action.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.model.access.AccessKeys.Passwords;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.utils.StringHelper;

public class ChangePasswordForm extends Form<ChangePasswordDTO> {
    private Label descriptionOnRegistration;
    private PasswordField oldPassword;
    private PasswordField newPassword;
    private PasswordField confirmNewPassword;
    private BooleanField forceChangeOnNextLogin;

    public ChangePasswordForm(final ChangePasswordDTO model, final PasswordData data, final boolean byOwner, final boolean minimalWidths, final boolean requiereOldPassword) {
        super(model);

        if (minimalWidths) {
            setMinimalWidths();
            setNoWrapLabels(true);
        }

        // A given PasswordData wins over the model's type; with no type at all, no description is
        // shown.
        final PasswordTypeVO type = data == null ? model.getType() : data.getType();
        final String description = type == null ? null : type.getDescriptionOnRegistration();
        if (StringHelper.isNotBlank(description)) {
            descriptionOnRegistration = new Label(description);
            descriptionOnRegistration.setStylePrimaryName("userRegistrationPasswordDescription");
            addFull(descriptionOnRegistration);
        }

        // Without this flag the old password field stays null and its DTO property is not bound.
        if (requiereOldPassword) {
            oldPassword = bind(ChangePasswordDTO.OLD_PASSWORD, new PasswordField(message(Passwords.ACTION_CHANGE_OLD_PASSWORD)));
            oldPassword.setRequired(true);
            add(oldPassword);
        }

        newPassword = bind(ChangePasswordDTO.NEW_PASSWORD, new PasswordField(message(Passwords.ACTION_CHANGE_NEW_PASSWORD)));
        newPassword.setRequired(true);
        add(newPassword);

        confirmNewPassword = bind(ChangePasswordDTO.CONFIRM_NEW_PASSWORD, new PasswordField(message(Passwords.ACTION_CHANGE_NEW_PASSWORD_CONFIRM)));
        confirmNewPassword.setRequired(true);
        add(confirmNewPassword);

        // When byOwner is false, data must not be null because its actions are read. When byOwner
        // is true the check stops early, so null data is allowed.
        if (!byOwner && data.getActions().contains(PasswordAction.CHANGE)) {
            forceChangeOnNextLogin = bind(ChangePasswordDTO.FORCE_CHANGE, new BooleanField(message(Passwords.ACTION_CHANGE_FORCE_CHANGE)));
            add(forceChangeOnNextLogin);
        }
    }

    public Label getDescriptionOnRegistration() {
        return descriptionOnRegistration;
    }
}
