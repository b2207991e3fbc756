/*
 * Base mapping of failed action logs. Every kind shares one table, and the subclass column holds
 * each kind's discriminator value. This class holds the date, remote address and network that all
 * kinds have. Intermediate parents add further columns, such as the principal given by guests.
 */
package org.alnovel.entities.access;

import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Network;

/**
 * A failed attempt of an action, such as a wrong password. Too many of them block the user or the remote address.
 */
@Entity
@Table(name = "failed_action_logs")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
@SuppressWarnings("serial")
@Getter
@Setter
public abstract class FailedActionLog extends SimpleEntity {

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;

    /**
     * Stored as its own column, since guest logs have no user to read a network from.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

}
