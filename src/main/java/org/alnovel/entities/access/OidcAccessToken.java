/*
 * Persists an OIDC access token and its ID token under an OidcAuthorization, together with
 * creation and expiration times. Both token strings are large-object columns with unique indexes,
 * so each token value maps to at most one row. The network is not stored here; it is taken from
 * the authorization, which must be set before getNetwork is called.
 */
package org.alnovel.entities.access;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * Entity that represents an OIDC access/ID token
 */
@Entity
@Table(name = "oidc_access_tokens", indexes = { @Index(name = "ix_oidc_access_tokens_access_token", columnList = "access_token", unique = true), @Index(name = "ix_oidc_access_tokens_id_token", columnList = "id_token", unique = true) })
@SuppressWarnings("serial")
@Getter
@Setter
public class OidcAccessToken extends NetworkedEntity {

    // Required, because getNetwork reads the network through this link.
    @ManyToOne
    @JoinColumn(name = "authorization_id", nullable = false)
    private OidcAuthorization authorization;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date", nullable = false)
    private Date creationDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date", nullable = false)
    private Date expirationDate;

    // Lombok accessors are suppressed, so the access token is read and written only through
    // getTokenValue and setTokenValue.
    @Lob
    @Column(name = "access_token")
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private String accessToken;

    @Lob
    @Column(name = "id_token")
    private String idToken;

    @Override
    public Network getNetwork() {
        return getAuthorization().getNetwork();
    }

    public String getTokenValue() {
        return accessToken;
    }

    public void setTokenValue(String accessToken) {
        this.accessToken = accessToken;
    }
}
