/*
 * Persists a message category row in message_categories and adds an optional link to a network.
 * The DefinesNetwork contract is met by returning that stored network field as it is.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * A category of the messages users send to the administration
 */
@Entity
@Table(name = "message_categories")
public class MessageCategory extends ConfigurationEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * Loaded lazily through network_id. The column has no not-null rule, so a category may have no
     * network, and getNetwork then returns null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

}
