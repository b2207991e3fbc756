package org.alnovel.impl.access;

import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.users.IdentityProviderImage;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;

/**
 * Local interface of the service for the image of an identity provider
 */
public interface IdentityProviderImageServiceLocal extends BaseOwnedImageServiceLocal<IdentityProvider, IdentityProviderImage, IdentityProviderVO> {

}
