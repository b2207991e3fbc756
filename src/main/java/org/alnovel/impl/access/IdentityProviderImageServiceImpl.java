/*
 * Manages the single image each identity provider can own, reusing the generic single-owned image
 * service set up with the IDENTITY_PROVIDER image nature and the query paths of identity provider
 * images.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.IdentityProviderImage;
import org.alnovel.entities.users.QIdentityProviderImage;
import org.alnovel.impl.system.BaseSingleOwnedImageServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.system.images.ImageNature;
import org.springframework.stereotype.Service;

@Service
public class IdentityProviderImageServiceImpl extends BaseSingleOwnedImageServiceImpl<IdentityProvider, IdentityProviderImage, QIdentityProviderImage, IdentityProviderVO> implements
        IdentityProviderImageServiceLocal {

    public IdentityProviderImageServiceImpl() {
        // The last argument is the query path from an image to its owning identity provider.
        super(ImageNature.IDENTITY_PROVIDER, IdentityProvider.class, IdentityProviderImage.class, QIdentityProviderImage.identityProviderImage, QIdentityProviderImage.identityProviderImage.identityProvider());
    }

    @Override
    protected boolean isTempValid(final IdentityProvider owner, final TempImage temp) {
        // Answers false for every owner and every temporary image.
        return false;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Images are tied to a network through their identity provider's network; a global provider's image is shown in networks,
        // as the provider is
        networkPathRegistry.register($.identityProvider().network(), true);
    }

}
