/*
 * Builds the registration form by calling the base helpers for username, name and e-mail, then
 * adding the group selector and phone fields when the data offers them, then the custom fields and
 * password fields. The model is cast to OperatorRegistrationDTO, so this form expects a model of
 * that type.
 */
package org.alnovel.client.app.users.operators;

import java.util.ArrayList;

import org.alnovel.client.app.users.users.UserRegistrationFormHelper;
import org.alnovel.client.ui.widgets.PhoneNumberField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorRegistrationData;
import org.alnovel.utils.CollectionHelper;

/**
 * Form registering a new operator: its profile, group, phones and passwords
 */
public class OperatorRegistrationForm extends AbstractOperatorForm<OperatorRegistrationData> {

    public OperatorRegistrationForm(final OperatorRegistrationData data) {
        super(data);
        final OperatorRegistrationDTO registration = (OperatorRegistrationDTO) getModel();
        addUsernameField();
        addNameField();
        addEmailField();
        // With no groups offered, no group selector is added.
        if (CollectionHelper.isNotEmpty(data.getGroups())) {
            final SingleSelectionField<OperatorGroupVO> group = bind(OperatorDTO.GROUP, new SingleSelectionField<OperatorGroupVO>(message(UsersKeys.Users.GROUP)));
            group.setOptions(data.getGroups());
            add(group);
        }
        if (data.getMobilePhoneData() != null) {
            // Phone fields are not bound through bind; they take the phone data object directly.
            add(new PhoneNumberField(message(UsersKeys.Phones.TYPE_MOBILE), data.getMobilePhoneData()));
        }
        if (data.getLandLinePhoneData() != null) {
            add(new PhoneNumberField(message(UsersKeys.Phones.TYPE_LANDLINE), data.getLandLinePhoneData()));
        }
        addCustomFields();
        // Any earlier password list on the model is replaced by an empty one, and that same list
        // is handed to the helper along with the password data.
        registration.setPasswords(new ArrayList<>());
        UserRegistrationFormHelper.addPasswordFields(this, data.getPasswordsData(), registration.getPasswords());
    }
}
