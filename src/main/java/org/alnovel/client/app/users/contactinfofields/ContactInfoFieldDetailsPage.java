/*
 * Serves custom fields defined for contact infos by filling in the generic custom field page's
 * hooks: the RPC services for fields, possible values and value categories, the anchors for value
 * and category details, the form, and the headings. New fields need no parameters, so
 * getDataParamsForNew returns null for the Void type.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.fields.BaseCustomFieldDetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.ContactInfoFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.users.ContactInfoFieldPossibleValueRpcService;
import org.alnovel.rpc.users.ContactInfoFieldRpcService;
import org.alnovel.utils.Submodule;

public class ContactInfoFieldDetailsPage extends BaseCustomFieldDetailsPage<ContactInfoFieldDTO, ContactInfoFieldData, Void, ContactInfoFieldForm> {
    /**
     * Fetched once per page instance, while the possible-value and category services are fetched
     * on each call.
     */
    private ContactInfoFieldRpcService contactCustomFieldRpcService = ContactInfoFieldRpcService.get();

    @Override
    public PageAnchor<?> getPossibleValueCategoryDetailsAnchor() {
        return ContactInfoFieldsPageAnchor.POSSIBLE_VALUE_CATEGORY_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService() {
        return ContactInfoFieldPossibleValueCategoryRpcService.get();
    }

    @Override
    public PageAnchor<?> getPossibleValueDetailsAnchor() {
        return ContactInfoFieldsPageAnchor.POSSIBLE_VALUE_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueRpcService getPossibleValueService() {
        return ContactInfoFieldPossibleValueRpcService.get();
    }

    @Override
    public ContactInfoFieldRpcService getService() {
        return contactCustomFieldRpcService;
    }

    @Override
    public Submodule requiredTranslation() {
        // Base field, user field and contact info field translations are combined so texts from
        // all three are available.
        return Submodules.aggregate(SystemSubmodule.FIELDS, UsersSubmodule.FIELDS, UsersSubmodule.CONTACT_INFO_FIELDS);
    }

    @Override
    protected ContactInfoFieldForm createForm(final ContactInfoFieldData data) {
        return new ContactInfoFieldForm(data);
    }

    @Override
    protected Void getDataParamsForNew() {
        // Void parameters leave null as the only possible value.
        return null;
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.ContactInfoFields.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.ContactInfoFields.HEADING_NEW);
    }
}
