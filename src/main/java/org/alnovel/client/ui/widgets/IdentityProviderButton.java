package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.system.images.ImageSize;

/**
 * The button to log in, register or link through an identity provider, with its image and name
 */
public class IdentityProviderButton extends SimpleButton {

    public IdentityProviderButton(final IdentityProviderVO provider) {
        super(provider.getName(), provider.getImage() == null ? null : new Image(ImageHelper.resolveImageUrl(provider.getImage(), ImageSize.TINY)));
        addStyleName("identityProviderButton");
    }
}
