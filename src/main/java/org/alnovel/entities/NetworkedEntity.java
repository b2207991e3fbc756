package org.alnovel.entities;

import javax.persistence.MappedSuperclass;

import org.alnovel.entities.system.Network;

/**
 * An entity that belongs to a network, either directly or through another entity
 */
@MappedSuperclass
public abstract class NetworkedEntity extends SimpleEntity {

    private static final long serialVersionUID = -4214931185430985245L;

    /**
     * Returns the network this entity belongs to
     */
    public abstract Network getNetwork();

    /**
     * Returns whether this entity is global: it belongs to no network
     */
    public boolean isGlobal() {
        return getNetwork() == null;
    }
}
