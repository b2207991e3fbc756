package org.alnovel.impl.access;

import org.alnovel.entities.access.OidcClient;
import org.alnovel.entities.users.OidcClientImage;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.access.oidcclients.OidcClientVO;

/**
 * Local interface of the service for the image of an OpenID Connect client
 */
public interface OidcClientImageServiceLocal extends BaseOwnedImageServiceLocal<OidcClient, OidcClientImage, OidcClientVO> {

}
