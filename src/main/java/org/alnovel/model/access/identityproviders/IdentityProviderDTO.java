/*
 * Holds the editable configuration of an identity provider: its type, an enabled flag, an image
 * and three color strings. Each of the six fields has a BasicProperty descriptor that binds its
 * name and value type to its getter and setter by method reference. OAuthIdentityProviderDTO
 * extends this class with client credentials, and OidcIdentityProviderDTO extends that with a
 * discovery URL.
 */
package org.alnovel.model.access.identityproviders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.system.images.ImageVO;

public class IdentityProviderDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, IdentityProviderDTO> BACKGROUND_COLOR = new BasicProperty<>(IdentityProviderDTO.class, "backgroundColor", String.class, IdentityProviderDTO::getBackgroundColor, IdentityProviderDTO::setBackgroundColor);
    public static final BasicProperty<String, IdentityProviderDTO> BORDER_COLOR = new BasicProperty<>(IdentityProviderDTO.class, "borderColor", String.class, IdentityProviderDTO::getBorderColor, IdentityProviderDTO::setBorderColor);
    /**
     * The descriptor uses Boolean.class over a primitive field, so values pass through autoboxing.
     * The field itself can never be null and defaults to false.
     */
    public static final BasicProperty<Boolean, IdentityProviderDTO> ENABLED = new BasicProperty<>(IdentityProviderDTO.class, "enabled", Boolean.class, IdentityProviderDTO::isEnabled, IdentityProviderDTO::setEnabled);
    public static final BasicProperty<ImageVO, IdentityProviderDTO> IMAGE = new BasicProperty<>(IdentityProviderDTO.class, "image", ImageVO.class, IdentityProviderDTO::getImage, IdentityProviderDTO::setImage);
    public static final BasicProperty<String, IdentityProviderDTO> TEXT_COLOR = new BasicProperty<>(IdentityProviderDTO.class, "textColor", String.class, IdentityProviderDTO::getTextColor, IdentityProviderDTO::setTextColor);
    public static final BasicProperty<IdentityProviderType, IdentityProviderDTO> TYPE = new BasicProperty<>(IdentityProviderDTO.class, "type", IdentityProviderType.class, IdentityProviderDTO::getType, IdentityProviderDTO::setType);

    /**
     * The colors are free strings with no format check. IdentityProviderType has getters with the
     * same three names, but nothing in this class copies values from it.
     */
    private String backgroundColor;
    private String borderColor;
    private boolean enabled;
    private ImageVO image;
    private String textColor;
    /**
     * The protocol in use follows from this value through IdentityProviderType.getProtocol.
     */
    private IdentityProviderType type;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(final String borderColor) {
        this.borderColor = borderColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public ImageVO getImage() {
        return image;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(final String textColor) {
        this.textColor = textColor;
    }

    public IdentityProviderType getType() {
        return type;
    }

    public void setType(final IdentityProviderType type) {
        this.type = type;
    }

}
