/*
 * Summarizes an identity provider: the id and name from NamedEntityVO, an enabled flag, an image
 * and three color strings. It mirrors IdentityProviderDTO except that it has no type field.
 */
package org.alnovel.model.access.identityproviders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.system.images.ImageVO;

public class IdentityProviderVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Only enabled gets a BasicProperty descriptor. The four other fields have none.
     */
    public static final BasicProperty<Boolean, IdentityProviderVO> ENABLED = new BasicProperty<>(IdentityProviderVO.class, "enabled", Boolean.class, IdentityProviderVO::isEnabled, IdentityProviderVO::setEnabled);

    private String backgroundColor;
    private String borderColor;
    /**
     * Primitive, so a VO whose flag was never set reads as disabled.
     */
    private boolean enabled;
    private ImageVO image;
    private String textColor;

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

}
