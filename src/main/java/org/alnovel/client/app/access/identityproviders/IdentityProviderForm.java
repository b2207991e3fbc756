/*
 * Base form shared by the protocol-specific identity provider forms. It adds the common fields in
 * order: the enabled flag, a read-only callback URL when the data has one, three required colours
 * and the image. Fields are bound to DTO properties, and subclasses append their own fields after
 * this constructor has run. The image field uploads to a temporary path only when the data is
 * editable. Removing an image clears the model's image and marks the form modified.
 */
package org.alnovel.client.app.access.identityproviders;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.ColorPickerField;
import org.alnovel.client.ui.widgets.InformationIcon;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleImageField;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.identityproviders.IdentityProviderDTO;
import org.alnovel.model.access.identityproviders.IdentityProviderData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.rpc.system.TempImageRpcService;

/**
 * Base form for identity providers
 */
public abstract class IdentityProviderForm  extends ConfigurationEntityDTOForm<IdentityProviderDTO, IdentityProviderData> {

    /**
     * Initialized as a field so it already exists when the constructor adds it first.
     */
    private BooleanField enabled = bind(IdentityProviderDTO.ENABLED, new BooleanField(message(GeneralKeys.Ui.ENABLED)));
    private LabelField callbackUrl;
    private ColorPickerField backgroundColor, borderColor, textColor;

    public IdentityProviderForm(IdentityProviderData data) {
        super(data, true);

        add(enabled);

        // The callback URL is displayed through a LabelField with an information icon and is not
        // bound to the DTO.
        if (data.getCallbackUrl() != null) {
            callbackUrl = new LabelField(message(AccessKeys.IdentityProviders.CALLBACK_URL));
            callbackUrl.setValue(data.getCallbackUrl());
            callbackUrl.setDetailsWidget(new InformationIcon(callbackUrl.getLabel(), message(AccessKeys.IdentityProviders.CALLBACK_URL_INFO)));
            add(callbackUrl);
        }

        backgroundColor = bind(IdentityProviderDTO.BACKGROUND_COLOR, new ColorPickerField(message(AccessKeys.IdentityProviders.BACKGROUND_COLOR)));
        backgroundColor.setRequired(true);
        add(backgroundColor);

        borderColor = bind(IdentityProviderDTO.BORDER_COLOR, new ColorPickerField(message(AccessKeys.IdentityProviders.BORDER_COLOR)));
        borderColor.setRequired(true);
        add(borderColor);

        textColor = bind(IdentityProviderDTO.TEXT_COLOR, new ColorPickerField(message(AccessKeys.IdentityProviders.TEXT_COLOR)));
        textColor.setRequired(true);
        add(textColor);

        // When the data is not editable, a null upload path is passed to the image field.
        String uploadPath = data.isEditable() ? "/images/temp" : null;
        SingleImageField image = bind(IdentityProviderDTO.IMAGE, new SingleImageField(message(AccessKeys.IdentityProviders.IMAGE), uploadPath));
        // Upload requests carry the identity-provider temp image target as the "target" parameter.
        image.addParameter("target", TempImageTarget.IDENTITY_PROVIDER);
        // The callback receives the removed image. Only images of TEMP nature are deleted on the
        // server, without waiting, through the silent callback; images of any other nature are
        // only detached from the model.
        image.setRemoveCallback(vo -> {
            if (vo.getNature() == ImageNature.TEMP) {
                // Try to remove the temp image, but don't wait for it just return to the UI
                TempImageRpcService.get().remove(vo.getId(), SilentAsyncCallback.instance());
            }
            // Reset from the bean
            (getModel()).setImage(null);
            // Ensure this form is marked modified
            setModified(true);
        });
        add(image);
    }

    @Override
    protected boolean isInternalNameRequired() {
        return true;
    }

}
