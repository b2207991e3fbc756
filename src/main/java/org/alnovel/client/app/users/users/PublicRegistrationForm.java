/*
 * Builds the self-registration form on top of AbstractRegistrationForm by calling its field-adding
 * methods in display order. An optional group selection, the agreements and a captcha are added
 * depending on the registration data. Each optional field is bound to a property of the
 * PublicRegistrationDTO model, so what the user enters is stored there.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.ui.widgets.AcceptAgreementsField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.utils.CollectionHelper;

/**
 * Form of a user registering itself: the group, when registering on several groups is allowed,
 * the profile, phones, address, images and passwords, the agreements to accept and a captcha.
 */
public class PublicRegistrationForm extends AbstractRegistrationForm {

    public PublicRegistrationForm(final PublicRegistrationData data, final boolean multiple) {
        super(data);
        // The group choice appears only when multiple is requested and there are at least two
        // groups; with one group or none, no field is shown.
        if (multiple && CollectionHelper.size(data.getGroups()) > 1) {
            final SingleSelectionField<GroupVO> group = bind(UserDTO.GROUP, new SingleSelectionField<GroupVO>(message(UsersKeys.Users.GROUP), false));
            group.setOptions(data.getGroups());
            add(group);
        }
        addNameField();
        addUsernameField();
        addEmailField(data.isEmailRequired());
        addPhones();
        addAddressFields();
        addImages();
        addCustomFields();
        addPasswords();
        if (CollectionHelper.isNotEmpty(data.getAgreements())) {
            final AcceptAgreementsField agreements = bind(PublicRegistrationDTO.AGREEMENTS, new AcceptAgreementsField(data.getAgreements()));
            agreements.setLabel(message(UsersKeys.Users.PENDING_AGREEMENTS));
            add(agreements);
        }
        if (data.isUseCaptcha()) {
            // The captcha text is bound directly, while the challenge id is copied into the model
            // by the id change handler. That handler is registered before newCaptchaChallenge, so
            // the first challenge's id is captured too.
            final CaptchaField captcha = bind(PublicRegistrationDTO.CAPTCHA_TEXT, new CaptchaField(message(UsersKeys.Users.CAPTCHA_TEXT)));
            captcha.addIdChangeHandler(id -> getModel().set(PublicRegistrationDTO.CAPTCHA_ID, id));
            captcha.newCaptchaChallenge();
            captcha.setRequired(true);
            add(captcha);
        }
    }

    @Override
    public PublicRegistrationDTO getModel() {
        return (PublicRegistrationDTO) super.getModel();
    }
}
