package org.alnovel.entities.banking;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.Network;

import lombok.Getter;
import lombok.Setter;

/**
 * A role which administrators may have to authorize payments at the authorization levels that name it
 */
@Entity
@Table(name = "authorization_roles")
@Getter
@Setter
public class AuthorizationRole extends NamedEntity {

    private static final long serialVersionUID = -8151271591233004561L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;
}
