/*
 * A smaller view of an OpenID Connect client than OidcClientDTO, holding only the enabled flag and
 * the image on top of ConfigurationEntityVO.
 */
package org.alnovel.model.access.oidcclients;

import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.system.images.ImageVO;

public class OidcClientVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it reads false until set.
     */
    private boolean enabled;
    private ImageVO image;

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

}
