package org.alnovel.client.app.users.users;

import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationData;

/**
 * Form of a user registered by an administrator or broker: the profile, phones, address, images, custom fields and passwords
 */
public class UserRegistrationForm extends AbstractRegistrationForm {

    public UserRegistrationForm(final UserRegistrationData data) {
        super(data);
        addNameField();
        addUsernameField();
        addEmailField(data.isEmailRequired());
        addPhones();
        addAddressFields();
        addImages();
        addCustomFields();
        addPasswords();
    }

    @Override
    public UserRegistrationDTO getModel() {
        return (UserRegistrationDTO) super.getModel();
    }
}
