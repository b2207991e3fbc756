/*
 * Specialises the address form for a user's address by adding, between the address fields and the
 * map, optional contact-info fields (email, mobile, landline with an optional extension, custom
 * fields) and an optional privacy checkbox. When the user may only set privacy, every field passed
 * to preprocessField becomes read-only. Which parts appear comes from flags on UserAddressData.
 */
package org.alnovel.client.app.users.addresses;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.PhoneNumberField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.contactinfos.AddressContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.utils.StringHelper;

public class UserAddressForm extends BaseAddressForm<UserAddressDTO, UserAddressData> {

    /**
     * Assigned only when privacy is enabled, from the hook the base constructor calls; having no
     * initializer keeps that value from being reset once the subclass's own field initialisation
     * runs.
     */
    private BooleanField hidden;

    public UserAddressForm(UserAddressData data) {
        super(data, data.getConfiguration());
    }

    @Override
    protected void initializeFieldsBeforeMap() {
        if (data.isContactInfoEnabled()) {
            addContactInfoFields();
        }
        if (data.isEnablePrivacy()) {
            // Hidden field
            hidden = bind(UserAddressDTO.HIDDEN, new BooleanField(message(UsersKeys.Addresses.HIDDEN)));
            hidden.setTitle(message(UsersKeys.Addresses.PRIVATE_TOOL_TIP));
            // Shown to anyone with privacy enabled but editable only with privacy management
            // rights.
            hidden.setEnabled(data.isCanManagePrivacy());
            add(hidden);
        }
    }

    @Override
    protected void preprocessField(final Field<?> field) {
        // This hook receives only the name and address fields, which are built before hidden is
        // assigned, so hidden is still null at each call.
        if (data.isCanOnlySetPrivate() && !field.equals(hidden)) {
            field.setReadOnly(true);
        }
    }

    private void addContactInfoFields() {
        // The contact fields below are bound straight to this contact-info object rather than
        // through the form's bind.
        final AddressContactInfoDTO contactInfo = getModel().getContactInfo();

        // Email
        TextField email = new TextField(message(UsersKeys.ContactInfos.EMAIL));
        email.bind(contactInfo, ContactInfoDTO.EMAIL);
        email.setSize(FieldSize.MEDIUM);
        add(email);

        // Mobile phone
        TextField mobilePhone = new TextField(message(UsersKeys.ContactInfos.MOBILE_PHONE));
        mobilePhone.bind(contactInfo, ContactInfoDTO.MOBILE_PHONE);
        mobilePhone.setSize(FieldSize.MEDIUM);
        add(mobilePhone);

        // Landline phone
        TextField landLinePhone = new TextField(message(UsersKeys.ContactInfos.LAND_LINE_PHONE));
        landLinePhone.bind(contactInfo, ContactInfoDTO.LAND_LINE_PHONE);
        landLinePhone.setSize(FieldSize.MEDIUM);

        // Extension
        if (data.getPhoneConfiguration().isExtensionEnabled()) {
            // Land line extension
            TextField landLineExtension = new TextField(message(UsersKeys.ContactInfos.LAND_LINE_EXTENSION));
            landLineExtension.bind(contactInfo, ContactInfoDTO.LAND_LINE_EXTENSION);
            landLineExtension.setMaxLength(PhoneNumberField.EXTENSION_MAX_LENGTH);
            landLineExtension.setSize(FieldSize.TINY);
            // Build the landline panel
            FlowPanel landLineContainer = new FlowPanel();
            landLineContainer.add(landLinePhone);
            landLineContainer.add(new Space());
            if (data.getPhoneConfiguration().isExtensionEnabled()) {
                landLineContainer.add(new InlineLabel(message(UsersKeys.ContactInfos.LAND_LINE_EXTENSION)));
                landLineContainer.add(new Space());
                landLineContainer.add(landLineExtension);
            }
            // In view mode a label shows the phone and, if present, the extension: phone "555
            // 1234" and extension "12" give "555 1234", the lowercased extension word and "12"; a
            // blank phone leaves the text unset, so an extension alone is not shown.
            WidgetField landline = new WidgetField(landLinePhone.getLabel(), landLineContainer) {
                @Override
                protected Widget initViewWidget() {
                    return new Label();
                }

                @Override
                protected void updateViewWidget(final Widget viewWidget, final Object value) {
                    // Show landline and extension if configured to show extensions
                    String text = "";
                    if (StringHelper.isNotBlank(contactInfo.getLandLinePhone())) {
                        text = contactInfo.getLandLinePhone();
                        if (StringHelper.isNotBlank(contactInfo.getLandLineExtension())) {
                            text += " " + message(UsersKeys.Phones.EXTENSION).toLowerCase() + " " + contactInfo.getLandLineExtension();
                        }
                        setViewWidgetText(viewWidget, text);
                    }
                }

            };
            landline.setName(ContactInfoDTO.LAND_LINE_PHONE.getName());
            add(landline);
        } else {
            add(landLinePhone);
        }

        // Editors for address contact info custom fields
        final Map<CustomFieldDetailedVO, CustomValueField> map = WebCustomFieldHelper.createEditors(data.getContactInfoFields(), contactInfo);
        List<CustomValueField> editors = new ArrayList<CustomValueField>(map.values());
        for (CustomValueField editor : editors) {
            add(editor);
        }
    }

}
