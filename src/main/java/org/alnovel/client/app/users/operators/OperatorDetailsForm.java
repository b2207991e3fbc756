/*
 * Builds the profile edit form for an existing operator, adding username, name, email and then
 * custom fields in that order, with the email step also showing any address still awaiting
 * validation.
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.ui.widgets.EmailField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.EditOperatorProfileData;
import org.alnovel.utils.StringHelper;

public class OperatorDetailsForm extends AbstractOperatorForm<EditOperatorProfileData> {

    public OperatorDetailsForm(EditOperatorProfileData data) {
        super(data);

        addUsernameField();
        addNameField();
        addEmailField();

        addCustomFields();
    }

    @Override
    protected void addEmailField() {
        super.addEmailField();

        // With a null or blank pending address, no extra field is added.
        if (StringHelper.isNotBlank(data.getEmailPendingValidation())) {
            // Add the field that shows the email pending validation
            EmailField pending = new EmailField(message(UsersKeys.Users.EMAIL_PENDING_VALIDATION), data.getEmailPendingValidation());
            add(pending);
        }
    }
}
