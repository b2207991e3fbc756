/*
 * Drives a public self-registration page for the group named by the required "groupId" parameter.
 * On load it asks the user service for new-user data and keeps it in the shared data field. When
 * that data lists identity providers, a provider chooser is shown first; otherwise the
 * registration form is built at once. A chosen provider opens a popup whose callback either
 * prefills the data and builds the form, or assigns a session token when registration finished at
 * the provider. Submitting copies phone and address models into the form model, calls
 * publicRegister and, on success, sends the user to login with a notification.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.IdentityProviderHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.PushNotifications;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.PublicRegistrationHelper;
import org.alnovel.utils.Submodule;

public class PublicRegistrationPage extends AbstractRegistrationPage {

    /**
     * Created on first use by showIdentityProviders and kept so that initialize can remove it when
     * the form replaces the chooser.
     */
    private PublicRegistrationIdentityProviders identityProviders;

    @Override
    public void onRemove() {
        PushNotifications.close();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.LOGIN, UsersSubmodule.USERS, UsersSubmodule.USERS, UsersSubmodule.PHONES, UsersSubmodule.ADDRESSES, AccessSubmodule.AGREEMENTS);
    }

    @Override
    protected void initializeComponents() {
        // Read with getLong rather than getRequiredLong, as groupId is, so this parameter is
        // treated as optional.
        final Long externalPaymentId = getParameters().getLong("externalPaymentId");
        UserDataParams params = new UserDataParams();
        params.setExternalPaymentId(externalPaymentId);
        params.setGroup(group());
        userService.getDataForNew(params, new RpcCallback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                // The service is typed to return UserData, but this page depends on it being
                // PublicRegistrationData; initialize and the identity provider callback later cast
                // the same shared field.
                PublicRegistrationData result = (PublicRegistrationData) userData;
                data = result;
                // When invalidConfiguration() reports a problem, neither the chooser nor the form
                // is added.
                if (!invalidConfiguration()) {
                    if (CollectionHelper.isNotEmpty(result.getIdentityProviders())) {
                        showIdentityProviders();
                    } else {
                        initialize();
                    }
                }
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.PUBLIC_REGISTRATION_HEADING));
    }

    private void continueWithIdentityProvider(IdentityProviderVO identityProvider) {
        // Sends a REGISTER request for the group from the URL; the popup's outcome comes back
        // through identityProviderCallback.
        IdentityProviderHelper.requestAndOpenPopup(identityProvider, IdentityProviderRequestType.REGISTER, group(), null, this::identityProviderCallback);
    }

    private void doSave() {
        // The phone and address models must be in the form model before publicRegister reads it;
        // the address step is told whether the form marks the address as required.
        addPhoneModels(form.getModel(), data);
        addAddressModel(form.getModel(), data, form.isAddressRequired());
        userService.publicRegister(((PublicRegistrationForm) form).getModel(), RpcCallback.callback(result -> {
            // Skips the form-modification check, so the redirect below is not held up by the
            // filled-in form.
            Navigation.skipFormModificationCheck();
            // The message text is derived from the registration result, and its stickiness is
            // raised because the page navigates away right after.
            Notification.information(ModelHelper.getPublicRegistrationMesssage(result, Translation.messageProducer())).incrementStickiness();
            // Sends the user to login, with the users home page as the place to return to
            // afterwards.
            UIHelper.goToLoginAndReturnTo(Pages.token(UsersPageAnchor.HOME), true, true);
            Alnovel.getLayout().getMainBar().getBreadCrumbBar().setVisible(false);
        }, caught -> RpcCallback.defaultFailureAction(caught)));
    }

    private GroupVO group() {
        // The page cannot work without groupId. A fresh GroupVO holding only that id is built on
        // each call.
        Long groupId = getParameters().getRequiredLong("groupId");
        return new GroupVO(groupId);
    }

    private void identityProviderCallback(IdentityProviderCallbackResult callbackData) {
        switch (callbackData.getStatus()) {
            // The provider returned profile data: it is merged into the shared registration data
            // before the form is built, so the form opens prefilled.
            case REGISTRATION_DATA:
                PublicRegistrationHelper.fillFromIdentityProvider((PublicRegistrationData) data, callbackData);
                initialize();
                break;
            case REGISTRATION_DONE:
                // Registration was completed through the provider, so no form is built; only the
                // returned session token is assigned.
                Alnovel.assignSessionToken(callbackData.getSessionToken());
                break;
            case DENIED:
                // Nothing to do
                break;
            default:
                // For any other status, the provider's error message is shown when present;
                // otherwise a generic exception goes to ErrorHandler.
                if (callbackData.getErrorMessage() != null) {
                    Notification.error(callbackData.getErrorMessage());
                } else {
                    ErrorHandler.handle(new Exception());
                }
                break;
        }
    }

    private void initialize() {
        // The chooser exists only when the data listed providers; removing it keeps the chooser
        // and the form from showing together.
        if (identityProviders != null) {
            remove(identityProviders);
        }

        PublicRegistrationData data = (PublicRegistrationData) this.data;
        // The "multiple" URL flag is passed to the form as is.
        form = new PublicRegistrationForm(data, getParameters().getBoolean("multiple"));
        form.monitorFields();
        add(form);
        ActionPanel actionPanel = new ActionPanel();
        ActionButton saveButton = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
        actionPanel.addRight(saveButton);
        add(actionPanel);
        // Submitting first runs localizeAddressAndSave, and doSave runs only in its continuation;
        // the continuation's argument is not used.
        saveButton.addClickHandler(event -> localizeAddressAndSave(null, tryToLocalize -> doSave()));
        form.focusFirstField();
    }

    private void showIdentityProviders() {
        // The chooser is built and wired only once; later calls add the same instance again.
        if (identityProviders == null) {
            identityProviders = new PublicRegistrationIdentityProviders((PublicRegistrationData) data);
            // Choosing to fill the form manually clears the page before initialize builds the
            // form.
            identityProviders.setFillFormAction(() -> {
                // Initialize the registration form
                clear();
                initialize();
            });
            identityProviders.setProviderAction(this::continueWithIdentityProvider);
        }
        add(identityProviders);
    }
}
