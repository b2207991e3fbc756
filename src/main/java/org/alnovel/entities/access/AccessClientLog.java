/*
 * Records one action taken on an access client: what was done, by which user, when, and from which
 * remote address. It has no network of its own and reports its client's, which is the network of
 * the client's user.
 */
package org.alnovel.entities.access;

import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.access.clients.AccessClientAction;

/**
 * An action that was run over an access client.
 */
@Entity
@Table(name = "access_client_logs")
@SuppressWarnings("serial")
@Getter
@Setter
public class AccessClientLog extends BaseEntity {

    /**
     * Required in the database and the owning side of `AccessClient.logs`, so deleting a client
     * also deletes its logs through that cascade.
     */
    @ManyToOne
    @JoinColumn(name = "access_client_id", nullable = false)
    private AccessClient accessClient;

    @Enumerated(EnumType.STRING)
    @Column(name = "action")
    private AccessClientAction action;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * Stored with time of day, and used to list a client's logs newest first.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;

    /**
     * Null when the client or the client's user is missing, which makes the log global.
     */
    @Override
    public Network getNetwork() {
        return accessClient == null ? null : accessClient.getNetwork();
    }

}
