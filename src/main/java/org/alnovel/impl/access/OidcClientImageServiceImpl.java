/*
 * Manages the single image owned by an OIDC client through the generic single-owned-image base
 * class, which is set up here with the image nature, the entity classes and the path from an image
 * to its client.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.OidcClient;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.OidcClientImage;
import org.alnovel.entities.users.QOidcClientImage;
import org.alnovel.impl.system.BaseSingleOwnedImageServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.system.images.ImageNature;
import org.springframework.stereotype.Service;

@Service
public class OidcClientImageServiceImpl extends BaseSingleOwnedImageServiceImpl<OidcClient, OidcClientImage, QOidcClientImage, OidcClientVO> implements OidcClientImageServiceLocal {

    public OidcClientImageServiceImpl() {
        // The last argument is the path the base uses to get from an image to its owning client.
        super(ImageNature.OIDC_CLIENT, OidcClient.class, OidcClientImage.class, QOidcClientImage.oidcClientImage, QOidcClientImage.oidcClientImage.oidcClient());
    }

    @Override
    protected boolean isTempValid(OidcClient owner, TempImage temp) {
        // This always returns false, so the base never accepts a temporary image through this
        // check; client uploads are instead imported by the client service's importTempImage call
        // after save.
        return false;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Images reach their network through the owning client; a global client's are shown in networks, as the client is.
        networkPathRegistry.register($.oidcClient().network(), true);
    }
}
