/*
 * Provides the details page for viewing, creating and saving password types through the
 * password-type RPC service fetched in the constructor. The base DetailsPage drives the page
 * through the overridden hooks for the service, headings, the form and new-record parameters.
 * Saving first clears the per-character-class settings when the input method is the virtual
 * keyboard, then hands over to the base save.
 */
package org.alnovel.client.app.access.passwordtypes;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.PasswordTypeRpcService;
import org.alnovel.utils.Submodule;

public class PasswordTypeDetailsPage extends DetailsPage<PasswordTypeDTO, PasswordTypeData, Void> {

    private PasswordTypeRpcService passwordTypeService;

    public PasswordTypeDetailsPage() {
        passwordTypeService = PasswordTypeRpcService.get();
    }

    @Override
    public Submodule requiredTranslation() {
        // Adds the entity-log translations to the password-type ones, so both sets of messages are
        // available on this page.
        return Submodules.aggregate(AccessSubmodule.PASSWORD_TYPES, SystemSubmodule.ENTITY_LOGS);
    }

    @Override
    protected Void getDataParamsForNew() {
        // A new password type needs no creation parameter, so the Void parameter type is satisfied
        // with null.
        return null;
    }

    @Override
    protected CRUDRpcService<PasswordTypeDTO, PasswordTypeData, Void> getService() {
        // The raw cast lets the specific RPC service be returned as the generic CRUD service the
        // base page is typed on.
        return (CRUDRpcService) passwordTypeService;
    }

    @Override
    protected void initialize() {
        // The form is built over the page's current data and handed to the base page through
        // initForm.
        PasswordTypeForm form = new PasswordTypeForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(AccessKeys.PasswordTypes.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(AccessKeys.PasswordTypes.HEADING_NEW);
    }

    @Override
    protected void save() {
        // With VIRTUAL_KEYBOARD input, the four character-class fields are nulled on the model so
        // values set under another input method are not saved. This must run before super.save().
        if (getModel().getInputMethod() == PasswordInputMethod.VIRTUAL_KEYBOARD) {
            getModel().setNumbers(null);
            getModel().setLowerCaseLetters(null);
            getModel().setUpperCaseLetters(null);
            getModel().setSpecialCharacters(null);
        }
        super.save();
    }
}
