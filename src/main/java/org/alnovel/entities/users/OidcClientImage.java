/*
 * Stores an image owned by an OpenID Connect client. One field holds that client and exposes it
 * both as the generic owner category and through its own accessors.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.OidcClient;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

/**
 * The image of an OpenID Connect client
 */
@Entity
@DiscriminatorValue("OIDC_CLIENT_IMAGE")
public class OidcClientImage extends OwnedImage<OidcClient> {

    static final long serialVersionUID = 3192678370790715154L;

    @ManyToOne
    @JoinColumn(name = "oidc_client_id")
    private OidcClient oidcClient;

    @Override
    public OidcClient getCategory() {
        return oidcClient;
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.OIDC_CLIENT;
    }

    @Override
    public Network getNetwork() {
        // Null when no client is set yet, since the network is taken from the client.
        return oidcClient == null ? null : oidcClient.getNetwork();
    }

    @Override
    public void setCategory(final BaseEntity owner) {
        // The owner is cast without a check, so passing any owner that is not an OidcClient throws
        // a ClassCastException.
        this.oidcClient = (OidcClient) owner;
    }

    public OidcClient getOidcClient() {
        return oidcClient;
    }

    public void setOidcClient(final OidcClient oidcClient) {
        this.oidcClient = oidcClient;
    }

}
