package org.alnovel.entities.banking;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.Network;

/**
 * A role which administrators may have to authorize payments at the authorization levels that name it
 */
@Entity
@Table(name = "authorization_roles")
public class AuthorizationRole extends NamedEntity {

    private static final long serialVersionUID = -8151271591233004561L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

}
