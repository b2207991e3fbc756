/*
 * Adds a discovery URL to the OAuth configuration, so an OIDC provider carries a client id, a
 * client secret and this URL. IdentityProviderType holds fixed discovery URLs only for GOOGLE and
 * YAHOO. This field is a separate, editable value with its own BasicProperty descriptor.
 */
package org.alnovel.model.access.identityproviders;

import org.alnovel.model.BasicProperty;

public class OidcIdentityProviderDTO extends OAuthIdentityProviderDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, OidcIdentityProviderDTO> DISCOVERY_URL = new BasicProperty<>(OidcIdentityProviderDTO.class, "discoveryUrl", String.class, OidcIdentityProviderDTO::getDiscoveryUrl, OidcIdentityProviderDTO::setDiscoveryUrl);

    private String discoveryUrl;

    public String getDiscoveryUrl() {
        return discoveryUrl;
    }

    public void setDiscoveryUrl(final String discoveryUrl) {
        this.discoveryUrl = discoveryUrl;
    }

}
