/*
 * Base mapping of principal types. Every nature shares one table, and the discriminator column
 * nature is also mapped read-only, so its value can be read and queried. Each type links to its
 * network, to the channel configurations that own the link back to it, and to the pins that point
 * at it. Subclasses may override isUsedExternalPayment, which is false here.
 */
package org.alnovel.entities.access;

import java.util.HashSet;
import java.util.Set;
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
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A type of principal which identifies users, such as the login name or a token. Its nature is the discriminator.
 */
@Entity
@Table(name = "principal_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "nature", length = 50)
@SuppressWarnings("serial")
@Getter
@Setter
public abstract class PrincipalType extends ConfigurationOrderableEntity implements DefinesNetwork {

    /**
     * Not insertable or updatable because the column is the discriminator, written by the provider
     * from the subclass; setting this field does not change the stored value.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "nature", insertable = false, updatable = false)
    private PrincipalTypeNature nature;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @ManyToMany(mappedBy = "principalTypes")
    private Set<ChannelConfiguration> channelConfigurations = new HashSet<>();

    @OneToMany(mappedBy = "principalType")
    private Set<Pin> pin = new HashSet<>();

    /**
     * Whether users can be identified by this principal type in external payments: only by e-mail or mobile phone
     */
    public boolean isUsedExternalPayment() {
        // The default for every nature; a subclass that allows external payment must override it
        // to return true.
        return false;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.PRINCIPAL_TYPE;
    }

}
