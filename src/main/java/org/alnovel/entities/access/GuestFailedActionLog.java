package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.system.Network;

/**
 * A failed attempt of an action by an unknown user, identified by the principal given.
 */
@Entity
@SuppressWarnings("serial")
@Getter
@Setter
public abstract class GuestFailedActionLog extends FailedActionLog {

    @Basic
    @Column(name = "principal")
    private String principal;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

}
