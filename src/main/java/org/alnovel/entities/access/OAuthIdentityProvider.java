/*
 * Describes an identity provider that uses OAuth, storing the client id and client secret used
 * with it.
 */
package org.alnovel.entities.access;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.access.identityproviders.IdentityProviderProtocol;

import lombok.Getter;
import lombok.Setter;

@DiscriminatorValue("OAUTH")
@Entity
@SuppressWarnings("serial")
@Getter
@Setter
public class OAuthIdentityProvider extends IdentityProvider {

    @Column(name = "client_id")
    private String clientId;

    @Column(name = "client_secret")
    private String clientSecret;

    @Override
    public IdentityProviderProtocol getProtocol() {
        // Hard-coded for this subclass, so the protocol follows from the entity type rather than
        // from a stored column.
        return IdentityProviderProtocol.OAUTH;
    }

}
