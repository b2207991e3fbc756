/*
 * Maps an alert of the system kind to its table row under the discriminator value system, carrying
 * its own alert type and an optional link to a network.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.messaging.alerts.SystemAlertType;

/**
 * An alert about the system as a whole, or about a network
 */
@Entity
@DiscriminatorValue("system")
public class SystemAlert extends Alert implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * Loaded lazily on first access; the join column has no nullable constraint, so an alert
     * without a network keeps null here.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Stored as the constant name, so renaming a SystemAlertType constant makes existing rows that
     * hold the old name fail to load.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "system_alert_type")
    private SystemAlertType type;

    public Network getNetwork() {
        return network;
    }

    public SystemAlertType getType() {
        return type;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setType(final SystemAlertType type) {
        this.type = type;
    }

}
