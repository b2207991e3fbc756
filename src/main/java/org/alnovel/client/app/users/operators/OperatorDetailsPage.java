/*
 * Creates or edits an operator on a details page. initialize picks a registration form when the
 * DTO is transient and a profile form otherwise. New operators are saved through the register RPC
 * instead of the generic CRUD save, after preparePhones has copied the phone inputs into the
 * registration. Existing operators use the inherited save, and onAfterSave then navigates to their
 * profile. The MY_* page anchors make the page use the logged user's own IDs.
 */
package org.alnovel.client.app.users.operators;

import java.util.ArrayList;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UserPhonesTab;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operators.EditOperatorProfileData;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorRegistrationData;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.users.EditProfileConfirmationField;
import org.alnovel.model.users.users.RegistrationStatus;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.OperatorRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class OperatorDetailsPage extends DetailsPage<OperatorDTO, OperatorData, OperatorDataParams> {

    private OperatorRpcService operatorService = OperatorRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Messages from the operators, users and phones submodules are all used on this page.
        return Submodules.aggregate(UsersSubmodule.OPERATORS, UsersSubmodule.USERS, UsersSubmodule.PHONES);
    }

    @Override
    protected OperatorDataParams getDataParamsForNew() {
        OperatorDataParams params = new OperatorDataParams();
        params.setUser(new UserLocatorVO(getUserId()));
        // The group id is read with getLong, unlike userId, which getUserId reads with
        // getRequiredLong.
        params.setGroupId(parameters.getLong("groupId"));
        return params;
    }

    @Override
    protected CreateDeviceConfirmationParams getDeviceConfirmationParams() {
        return EditProfileConfirmationField.confirmation();
    }

    @Override
    protected CRUDRpcService<OperatorDTO, OperatorData, OperatorDataParams> getService() {
        // This raw cast bridges OperatorRpcService to the generic CRUD service type that
        // DetailsPage expects.
        return (CRUDRpcService) operatorService;
    }

    @Override
    protected void initialize() {
        // A transient DTO has not been saved yet, so it takes the registration path.
        boolean isNew = data.getDto().isTransient();
        DTOForm<OperatorDTO, ? extends OperatorData> form;
        if (isNew) {
            // Show a form used to register new operators
            form = new OperatorRegistrationForm((OperatorRegistrationData) data);

            // Add a button to save and create a new one
            ActionButton saveAndNew = new ActionButton(message(UsersKeys.Users.SAVE_AND_NEW));
            // Save and new registers the operator, shows the resolved registration status as a
            // notification, and then reloads the page so another operator can be entered.
            saveAndNew.addClickHandler(event -> operatorService.register(preparePhones((OperatorRegistrationDTO) getModel()), result -> {
                Notification.information(message(RegistrationStatus.resolverForOperator().resolveKey(result.getStatus())));
                reload(null);
            }));

            form.addAction(saveAndNew, ActionPanel.Position.RIGHT);
        } else {
            form = new OperatorDetailsForm((EditOperatorProfileData) data);
        }

        // A raw cast is needed because the form's data type is a wildcard.
        initForm((DTOForm) form);

        if (isNew) {
            saveButton.setText(message(UsersKeys.Users.SAVE_AND_OPEN_PROFILE));
        } else {
            // The phones tab is only added when editing and only when the data carries a phone
            // list.
            PhoneListData phoneListData = ((EditOperatorProfileData) data).getPhoneListData();
            if (phoneListData != null) {
                addTab(message(UsersKeys.Users.PROFILE_PHONES), new UserPhonesTab(phoneListData, getModel().getId()));
            }
        }
    }

    @Override
    protected void onAfterSave(Long id) {
        // An operator editing its own profile goes back to its own profile page
        OperatorsPageAnchor anchor = getPageAnchor() == OperatorsPageAnchor.MY_EDIT ? OperatorsPageAnchor.MY_PROFILE : OperatorsPageAnchor.PROFILE;
        Navigation.backOrReplace(anchor, "id", id);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.Operators.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.Operators.HEADING_NEW);
    }

    @Override
    protected Long resolveId() {
        // For the operator managing its own profile, the ID is the basic user ID
        if (getPageAnchor() == OperatorsPageAnchor.MY_EDIT) {
            // MY_EDIT ignores the id parameter and uses the logged user's basic user id.
            return LoggedUser.getBasicUserId();
        }
        return super.resolveId();
    }

    @Override
    protected void save() {
        OperatorDTO operator = getModel();
        // The DTO's runtime type is what separates a new registration from an edit of an existing
        // operator.
        if (operator instanceof OperatorRegistrationDTO) {
            // The operator being registered
            OperatorRegistrationDTO registration = (OperatorRegistrationDTO) operator;

            // Clear any previous validation result
            getForm().clearValidationResult();

            // Prepare the phones
            preparePhones(registration);

            // Do the registration
            operatorService.register(registration, new RpcCallback<UserRegistrationResult>() {
                @Override
                public void onFailure(Throwable caught) {
                    // Failures are routed to the page's shared save callback so they get the usual
                    // save error handling.
                    OperatorDetailsPage.this.saveCallback.onFailure(caught);
                }

                @Override
                public void onSuccess(UserRegistrationResult result) {
                    // Disable navigation confirmation and go to the newly registered operator profile
                    Navigation.skipFormModificationCheck();
                    // The modification check is skipped first so that leaving the filled form does
                    // not prompt; then the page is replaced with the new operator's profile.
                    Navigation.replace(OperatorsPageAnchor.PROFILE, "id", result.getUser().getId());
                }
            });

        } else {
            super.save();
        }
    }

    /**
     * Builds the registration's phone lists from the phone inputs
     */
    private OperatorRegistrationDTO preparePhones(OperatorRegistrationDTO registration) {
        // The input data
        OperatorRegistrationData registrationData = (OperatorRegistrationData) data;
        // Each call starts from fresh lists, so calling it more than once, through save and new or
        // save, never duplicates phones.
        registration.setMobilePhones(new ArrayList<MobilePhoneDTO>());
        MobilePhoneData mobilePhoneData = registrationData.getMobilePhoneData();
        if (mobilePhoneData != null) {
            MobilePhoneDTO mDto = (MobilePhoneDTO) mobilePhoneData.getDto();
            // A blank number means the phone was left empty and is skipped; for example, a filled
            // mobile and a blank land line give one mobile and an empty land line list.
            if (StringHelper.isNotBlank(mDto.getRawNumber())) {
                registration.getMobilePhones().add(mDto);
            }
        }
        registration.setLandLinePhones(new ArrayList<LandLinePhoneDTO>());
        LandLinePhoneData landLinePhoneData = registrationData.getLandLinePhoneData();
        if (landLinePhoneData != null) {
            LandLinePhoneDTO llDto = (LandLinePhoneDTO) landLinePhoneData.getDto();
            if (StringHelper.isNotBlank(llDto.getRawNumber())) {
                registration.getLandLinePhones().add(llDto);
            }
        }
        return registration;
    }

    private Long getUserId() {
        // MY_DETAILS uses the logged user's id; every other anchor requires the userId parameter.
        if (getPageAnchor() == OperatorsPageAnchor.MY_DETAILS) {
            return LoggedUser.getUserId();
        }
        return parameters.getRequiredLong("userId");
    }
}
