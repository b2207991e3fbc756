/*
 * Builds the form for a contact info: name, hidden flag, email, phones, an optional address,
 * custom fields and an image. The land-line number and extension share one wrapper field whose
 * view joins both, phone placeholders and the extension input depend on the phone configuration,
 * and images upload only when the data is editable.
 */
package org.alnovel.client.app.users.contactinfo;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.PhoneNumberField;
import org.alnovel.client.ui.widgets.SingleImageField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.rpc.system.TempImageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class ContactInfoForm extends DTOForm<ContactInfoDTO, ContactInfoData> {
    public ContactInfoForm(final ContactInfoData data) {
        super(data);
        final ContactInfoDTO contactInfo = data.getDto();

        TextField name = bind(ContactInfoDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        add(name);

        BooleanField hidden = bind(ContactInfoDTO.HIDDEN, new BooleanField(message(UsersKeys.ContactInfos.HIDDEN)));
        hidden.setTitle(message(UsersKeys.ContactInfos.PRIVATE_TOOL_TIP));
        add(hidden);

        TextField email = bind(ContactInfoDTO.EMAIL, new TextField(message(UsersKeys.ContactInfos.EMAIL)));
        email.setSize(FieldSize.MEDIUM);
        add(email);

        TextField mobilePhone = bind(ContactInfoDTO.MOBILE_PHONE, new TextField(message(UsersKeys.ContactInfos.MOBILE_PHONE)));
        mobilePhone.setSize(FieldSize.MEDIUM);
        mobilePhone.setPlaceholder(data.getPhoneConfiguration().getMobileExample());
        add(mobilePhone);

        TextField landLinePhone = bind(ContactInfoDTO.LAND_LINE_PHONE, new TextField(message(UsersKeys.ContactInfos.LAND_LINE_PHONE)));
        landLinePhone.setSize(FieldSize.MEDIUM);
        // landLinePhone is not added directly; it goes into landLineContainer so it shares a row
        // with the extension.
        landLinePhone.setPlaceholder(data.getPhoneConfiguration().getLandLineExample());

        TextField landLineExtension = bind(ContactInfoDTO.LAND_LINE_EXTENSION, new TextField(message(UsersKeys.ContactInfos.LAND_LINE_EXTENSION)));
        landLineExtension.setMaxLength(PhoneNumberField.EXTENSION_MAX_LENGTH);
        landLineExtension.setSize(FieldSize.TINY);

        FlowPanel landLineContainer = new FlowPanel();
        landLineContainer.add(landLinePhone);
        landLineContainer.add(new Space());
        // With extensions disabled the extension input is bound but never placed on the form, so
        // it cannot be edited.
        if (data.getPhoneConfiguration().isExtensionEnabled()) {
            landLineContainer.add(new InlineLabel(message(UsersKeys.ContactInfos.LAND_LINE_EXTENSION)));
            landLineContainer.add(new Space());
            landLineContainer.add(landLineExtension);
        }

        // dto is captured by the wrapper field and the image callback, which read and change the
        // form's model directly.
        final ContactInfoDTO dto = getModel();
        WidgetField landline = new WidgetField(landLinePhone.getLabel(), landLineContainer) {

            @Override
            protected Widget initViewWidget() {
                return new Label();
            }

            @Override
            protected void updateViewWidget(Widget viewWidget, Object value) {
                // The view text comes from the model, not from value: phone "555 1234" with
                // extension "12" shows the number, the lowercased extension word, then "12". A
                // blank phone leaves the Label unchanged.
                String text = "";
                if (StringHelper.isNotBlank(dto.getLandLinePhone())) {
                    text = dto.getLandLinePhone();
                    if (StringHelper.isNotBlank(dto.getLandLineExtension())) {
                        text += " " + message(UsersKeys.Phones.EXTENSION).toLowerCase() + " " + dto.getLandLineExtension();
                    }
                    setViewWidgetText(viewWidget, text);
                }
            }

        };
        landline.setName(ContactInfoDTO.LAND_LINE_PHONE.getName());
        add(landline);

        // The address selector appears only when the user has addresses; allowing empty lets a
        // contact have none.
        if (CollectionHelper.isNotEmpty(data.getAddresses())) {
            SingleSelectionField<UserAddressVO> address = bind(ContactInfoDTO.ADDRESS, new SingleSelectionField<UserAddressVO>(message(UsersKeys.ContactInfos.ADDRESS)));
            address.setAllowEmpty(true);
            address.setOptions(data.getAddresses());
            add(address);
        }

        WebCustomFieldHelper.addFieldsToForm(data.getCustomFields(), this);

        // Read-only data gets a null upload path, so the image field has no upload target.
        String uploadPath = data.isEditable() ? "/images/temp" : null;
        SingleImageField image = bind(ContactInfoDTO.IMAGE, new SingleImageField(message(UsersKeys.ContactInfos.IMAGE), uploadPath));
        // These parameters go with uploads, tying a temporary image to a contact info of this
        // user.
        image.addParameter("target", TempImageTarget.CONTACT_INFO);
        image.addParameter("userId", contactInfo.getUser().getId());
        // A temporary image is also removed on the server with a silent callback; every removal
        // clears the model's image and marks the form modified so the change is saved.
        image.setRemoveCallback(vo -> {
            if (vo.getNature() == ImageNature.TEMP) {
                TempImageRpcService.get().remove(vo.getId(), SilentAsyncCallback.instance());
            }
            dto.setImage(null);
            setModified(true);
        });
        add(image);
    }
}
