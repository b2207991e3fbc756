/*
 * Base mapping of identity providers. The protocol subclasses share one table, are told apart by
 * the subclass column, and report their protocol through getProtocol. Besides the network, type,
 * enabled flag and button colors, each provider treats its image set as one image, reached only
 * through getImage and setImage. It also links back to the channel configurations and user links
 * that point at it.
 */
package org.alnovel.entities.access;

import java.util.HashSet;
import java.util.Set;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.IdentityProviderImage;
import org.alnovel.model.access.identityproviders.IdentityProviderProtocol;
import org.alnovel.model.access.identityproviders.IdentityProviderType;

/**
 * An identity provider, through which users may log in or register.
 */
@Entity
@Table(name = "identity_providers")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
@SuppressWarnings("serial")
@Getter
@Setter
public abstract class IdentityProvider extends ConfigurationOrderableEntity implements ImageOwner<IdentityProvider, IdentityProviderImage>, DefinesNetwork {

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private IdentityProviderType type;

    @Basic
    @Column(name = "enabled")
    private boolean enabled;

    @Basic
    @Column(name = "background_color")
    private String backgroundColor;

    @Basic
    @Column(name = "border_color")
    private String borderColor;

    @Basic
    @Column(name = "text_color")
    private String textColor;

    /**
     * Cascade REMOVE deletes the image rows with the provider; Lombok accessors are turned off, so
     * the set is reached only through getImage and setImage.
     */
    @OneToMany(mappedBy = "identityProvider", cascade = CascadeType.REMOVE)
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Set<IdentityProviderImage> images = new HashSet<>();

    /**
     * Transient, so an uploaded image held here is never written to the table.
     */
    @Transient
    private TempImage uploadedImage;

    /**
     * Inverse side: the channel configurations own this link, so changing only this set is not
     * saved.
     */
    @ManyToMany(mappedBy = "identityProviders")
    private Set<ChannelConfiguration> channelConfigurations = new HashSet<>();

    @OneToMany(mappedBy = "identityProvider")
    private Set<UserIdentityProvider> users = new HashSet<>();

    /**
     * Returns the protocol by which this identity provider is reached, told by its subclass
     */
    public abstract IdentityProviderProtocol getProtocol();

    /**
     * Returns the single image
     */
    @Override
    public IdentityProviderImage getImage() {
        // If several image rows are loaded, HashSet iteration order decides which is returned, so
        // the result is defined only with at most one.
        return images.isEmpty() ? null : images.iterator().next();
    }

    /**
     * Sets the single image
     */
    @Override
    public void setImage(final IdentityProviderImage image) {
        // Clearing first makes a new image replace the old one; a null image leaves the set empty,
        // so getImage then returns null.
        images.clear();
        if (image != null) {
            images.add(image);
        }
    }

}
