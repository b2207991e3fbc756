package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import lombok.Getter;
import org.alnovel.model.access.identityproviders.IdentityProviderProtocol;
import lombok.Setter;

/**
 * An OpenID Connect identity provider, found through its discovery URL.
 */
@Entity
@DiscriminatorValue("OIDC")
@SuppressWarnings("serial")
@Getter
@Setter
public class OidcIdentityProvider extends OAuthIdentityProvider {

    @Basic
    @Column(name = "discovery_url")
    private String discoveryUrl;

    /**
     * Returns the discovery URL that the type fixes, which is not stored, or else the stored one
     */
    public String getDiscoveryUrl() {
        return getType() != null && getType().getDiscoveryUrl() != null ? getType().getDiscoveryUrl() : discoveryUrl;
    }

    @Override
    public IdentityProviderProtocol getProtocol() {
        return IdentityProviderProtocol.OIDC;
    }

}
