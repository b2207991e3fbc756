package org.alnovel.entities.access;

import java.util.HashSet;
import java.util.Set;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.IdentityProviderImage;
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
public abstract class IdentityProvider extends ConfigurationOrderableEntity {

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

    @Basic
    @Column(name = "client_id")
    private String clientId;

    @Basic
    @Column(name = "client_secret")
    private String clientSecret;

    @OneToMany(mappedBy = "identityProvider")
    private Set<IdentityProviderImage> images = new HashSet<>();

    @Transient
    private TempImage uploadedImage;

    /**
     * Global identity providers belong to no network
     */
    public boolean isGlobal() {
        return network == null;
    }

}
