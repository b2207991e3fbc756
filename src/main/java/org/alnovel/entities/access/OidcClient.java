/*
 * Maps a client application registered for OpenID Connect. It holds its network, enabled flag,
 * secret, redirect URIs and public links, the scopes it may request, the account and payment
 * transfer types it may reach, its access token lifetime, and one image. Scopes live in their own
 * collection table. Accounts and payments are join tables owned from this side, so edits to these
 * sets are saved with the client.
 */
package org.alnovel.entities.access;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.OidcClientImage;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.access.oidcclients.Scope;

/**
 * An OpenID Connect client, which users authorize to access their data or perform payments.
 */
@Entity
@Table(name = "oidc_clients")
@SuppressWarnings("serial")
@Getter
@Setter
public class OidcClient extends ConfigurationEntity implements ImageOwner<OidcClient, OidcClientImage>, DefinesNetwork {

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Basic
    @Column(name = "enabled")
    private boolean enabled;

    @Basic
    @Column(name = "secret")
    private String secret;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @Basic
    @Column(name = "redirect_uris", columnDefinition = "text")
    private String redirectUris;

    @Basic
    @Column(name = "website")
    private String website;

    @Basic
    @Column(name = "privacy_policy_url")
    private String privacyPolicyUrl;

    @Basic
    @Column(name = "terms_of_service_url")
    private String termsOfServiceUrl;

    /**
     * Enum names, not ordinals, are stored in the scope column, so renaming a Scope constant
     * breaks existing rows while reordering does not.
     */
    @ElementCollection
    @CollectionTable(name = "oidc_clients_scopes", joinColumns = @JoinColumn(name = "oidc_client_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "scope")
    private Set<Scope> scopes = new HashSet<>();

    /**
     * This side owns the join table, so adding or removing account types here is what gets saved.
     */
    @ManyToMany
    @JoinTable(name = "oidc_clients_accounts", joinColumns = @JoinColumn(name = "oidc_client_id"), inverseJoinColumns = @JoinColumn(name = "account_type_id"))
    private Set<UserAccountType> accounts = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "oidc_clients_payments", joinColumns = @JoinColumn(name = "oidc_client_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> payments = new HashSet<>();

    @Basic
    @Column(name = "single_payment_per_consent")
    private boolean singlePaymentPerConsent;

    /**
     * The amount and field of the interval go to the access_token_expiration_ columns, so the
     * embedded TimeInterval can map to other column names elsewhere.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "access_token_expiration_amount")), @AttributeOverride(name = "field", column = @Column(name = "access_token_expiration_field"))})
    private TimeInterval accessTokenExpiration;

    /**
     * Cascade REMOVE deletes the image rows with the client; Lombok accessors are disabled, so
     * only getImage and setImage touch the set.
     */
    @OneToMany(mappedBy = "oidcClient", cascade = CascadeType.REMOVE)
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Set<OidcClientImage> images = new HashSet<>();

    /**
     * Not persisted; it only carries an uploaded image in memory.
     */
    @Transient
    private TempImage uploadedImage;

    /**
     * Returns the single image
     */
    @Override
    public OidcClientImage getImage() {
        // With several rows loaded, HashSet order picks the one returned, so the result is defined
        // only with at most one image.
        return images.isEmpty() ? null : images.iterator().next();
    }

    /**
     * Sets the single image
     */
    @Override
    public void setImage(final OidcClientImage image) {
        // Clearing first makes a new image replace the old one; null leaves no image, and getImage
        // then returns null.
        images.clear();
        if (image != null) {
            images.add(image);
        }
    }

}
