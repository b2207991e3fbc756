/*
 * Builds the form for editing a user's details from an EditProfileData. The constructor adds
 * fields in a fixed order: a group selector for admins only, a group set label when the data has
 * one, then username, name, email and custom fields. Whether the username is shown or editable
 * comes from the profile field actions in the data. The email step can add a second field showing
 * an address still pending validation.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.widgets.EmailField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;

public class EditUserDetailsForm extends AbstractUserForm {

    private EditProfileData data;

    public EditUserDetailsForm(final EditProfileData data) {
        super(data);
        // Assigned before the add calls below, because addEmailField and addUsernameField read
        // this field.
        this.data = data;

        if (LoggedUser.isAdmin()) {
            addGroupField();
        }
        if (data.getGroupSet() != null) {
            add(new LabelField(UsersKeys.Users.GROUP_SET, data.getGroupSet()));
        }
        addUsernameField();
        addNameField();
        addEmailField(data.isEmailRequired());

        addCustomFields();
    }

    @Override
    protected boolean addEmailField(final boolean isEmailMandatory) {
        final boolean hasEmail = super.addEmailField(isEmailMandatory);
        // The pending address is added only when the base method actually added the email field
        // and the pending value is not blank. It is a separate field that is not bound to the
        // user.
        if (hasEmail && StringHelper.isNotBlank(data.getEmailPendingValidation())) {
            final EmailField pending = new EmailField(message(UsersKeys.Users.EMAIL_PENDING_VALIDATION), data.getEmailPendingValidation());
            add(pending);
        }
        return hasEmail;
    }

    private void addUsernameField() {
        final UserProfileFieldActions usernameActions = CustomFieldHelper.findActions(BasicProfileField.LOGIN_NAME, data.getProfileFieldActions());
        // With no actions for the login name, or with view not allowed, the username is left out
        // of the form entirely.
        if (usernameActions == null || !usernameActions.isView()) {
            return;
        }
        final TextField username = bind(UserDTO.USERNAME, new TextField(message(UsersKeys.Users.USERNAME)));
        username.setRequired(true);
        username.setSize(FieldSize.LARGE);
        add(username);
        // A username that can be viewed but not edited is still added, but as read-only.
        setReadOnly(username, !usernameActions.isEdit());
    }

}
