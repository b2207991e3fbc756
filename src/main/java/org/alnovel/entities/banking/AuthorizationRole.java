/*
 * A named role tied to an optional network; the authorization levels that name the role are
 * reached through the inverse levels set.
 */
package org.alnovel.entities.banking;

import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * A role which administrators may have to authorize payments at the authorization levels that name it
 */
@Entity
@Table(name = "authorization_roles")
public class AuthorizationRole extends NamedEntity implements DefinesNetwork {

    private static final long serialVersionUID = -8151271591233004561L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Inverse side of AuthorizationLevel.roles: to link a role to a level, add it to that level's
     * roles, since changes made to this set are not written.
     */
    @ManyToMany(mappedBy = "roles")
    private Set<AuthorizationLevel> levels;

    public Set<AuthorizationLevel> getLevels() {
        return levels;
    }

    public Network getNetwork() {
        return network;
    }

    public void setLevels(final Set<AuthorizationLevel> levels) {
        this.levels = levels;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

}
