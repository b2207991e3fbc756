/*
 * Orderable category of system images, tied to a network through a direct many-to-one link that
 * SystemCustomImage reads to find its own network.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * A category of system images, which administrators use in contents
 */
@Entity
@Table(name = "system_image_categories")
public class SystemImageCategory extends ConfigurationOrderableEntity implements DefinesNetwork {

    private static final long serialVersionUID = -244206765225211072L;

    /**
     * Join column network_id has no nullable constraint; images in this category report whatever
     * network is stored here.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }
}
