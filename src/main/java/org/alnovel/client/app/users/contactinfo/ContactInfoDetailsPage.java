/*
 * Shows and saves one contact info of a user through the generic details page and the contact info
 * RPC service. A new record is created for the userId page parameter, the device confirmation is
 * built from the contact's name, and initialize picks the menu entry and builds the form from the
 * loaded data.
 */
package org.alnovel.client.app.users.contactinfo;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ManageContactInfoConfirmationField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ContactInfoRpcService;
import org.alnovel.utils.Submodule;

public class ContactInfoDetailsPage extends DetailsPage<ContactInfoDTO, ContactInfoData, UserLocatorVO> {
    private ContactInfoRpcService contactInfoService = ContactInfoRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Contact info and phone translations are combined so texts from both are available to the
        // page.
        return Submodules.aggregate(UsersSubmodule.CONTACT_INFOS, UsersSubmodule.PHONES);
    }

    @Override
    protected UserLocatorVO getDataParamsForNew() {
        // The userId page parameter names the user that a new contact info belongs to.
        Long userId = getParameters().getRequiredLong("userId");
        return new UserLocatorVO(userId);
    }

    @Override
    protected CreateDeviceConfirmationParams getDeviceConfirmationParams() {
        // Uses the model's current name, so the confirmation refers to the contact being saved.
        return ManageContactInfoConfirmationField.confirmation(getModel().getName());
    }

    @Override
    protected CRUDRpcService<ContactInfoDTO, ContactInfoData, UserLocatorVO> getService() {
        return contactInfoService;
    }

    @Override
    protected void initialize() {
        final ContactInfoDTO contactInfo = this.data.getDto();

        PageAnchor<?> menuTokenAnchor;
        // Editing one's own contact info highlights the my-profile menu entry; anyone else's
        // highlights the user-profile entry.
        if (contactInfo.getUser().equals(LoggedUser.getUser())) {
            menuTokenAnchor = UsersPageAnchor.EDIT_MY_PROFILE;
        } else {
            menuTokenAnchor = UsersPageAnchor.EDIT_USER_PROFILE;
        }

        setMenuTokenFromAnchor(menuTokenAnchor.menuPageAnchor());

        ContactInfoForm form = new ContactInfoForm(this.data);
        initForm(form);
    }
}
