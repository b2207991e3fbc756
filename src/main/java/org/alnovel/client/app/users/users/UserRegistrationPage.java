/*
 * Builds the page on which a user is registered into a group. The group comes from the required
 * "groupId" parameter and an optional broker from "brokerId". The page asks the service for the
 * data of a new user. Once that data arrives, it builds the form and a save button. Saving
 * registers the form's model, then replaces the current history entry with the new user's profile.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserRegistrationData;
import org.alnovel.utils.Submodule;

/**
 * Registration of a user in the group of the "groupId" parameter by an administrator, or a broker, from the users search. An
 * administrator may give the new user's broker ("brokerId"). Once registered, the user's profile is shown.
 */
public class UserRegistrationPage extends AbstractRegistrationPage {

    @Override
    public Submodule requiredTranslation() {
        // The form also handles phones and addresses, so their translations are loaded together
        // with those of users.
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.PHONES, UsersSubmodule.ADDRESSES);
    }

    @Override
    protected void initializeComponents() {
        final UserDataParams params = new UserDataParams();
        params.setGroup(new GroupVO(getParameters().getRequiredLong("groupId")));
        // "brokerId" is read with getLong rather than getRequiredLong, so the parameter may be
        // absent.
        params.setBroker(UsersHelper.getLocator(getParameters().getLong("brokerId")));
        userService.getDataForNew(params, result -> {
            // Kept in the inherited field, which doSave later passes to addPhoneModels and
            // addAddressModel.
            data = (UserRegistrationData) result;
            // With an invalid configuration, neither the form nor the save button is added.
            if (!invalidConfiguration()) {
                form = new UserRegistrationForm((UserRegistrationData) data);
                form.monitorFields();
                add(form);
                final ActionPanel actionPanel = new ActionPanel();
                final ActionButton saveButton = new ActionButton(message(UsersKeys.Users.SAVE_AND_OPEN_PROFILE));
                actionPanel.addRight(saveButton);
                add(actionPanel);
                // The click first goes through localizeAddressAndSave, with doSave as the
                // continuation; the argument given to that continuation is ignored.
                saveButton.addClickHandler(event -> localizeAddressAndSave(null, tryToLocalize -> doSave()));
                form.focusFirstField();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.PUBLIC_REGISTRATION_HEADING));
    }

    private void doSave() {
        // The phone and address models are attached to the form's model before register is called,
        // so they are sent along with it.
        addPhoneModels(form.getModel(), data);
        addAddressModel(form.getModel(), data, form.isAddressRequired());
        userService.register(((UserRegistrationForm) form).getModel(), result -> {
            // The form has changes at this point, so the check for unsaved changes is skipped for
            // the navigation that follows.
            Navigation.skipFormModificationCheck();
            // Replaced, so that going back doesn't return to the registration
            Navigation.replace(UsersPageAnchor.PROFILE, "id", result.getUser().getId());
        });
    }
}
