/*
 * Records an unexpected error raised in a service method. Each record holds the time, the method
 * name, the full stack trace, and, when known, the channel, the logged user and the network. It
 * implements DefinesNetwork through getNetwork, and a primitive removed flag marks records taken
 * out of view.
 */
package org.alnovel.entities.messaging;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;

/**
 * An unexpected error raised while running a service method
 */
@Entity
@Table(name = "error_logs")
public class ErrorLog extends BaseEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * Optional, because the join column allows null, and loaded lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "channel_id")
    private Channel channel;

    /**
     * The only required field, kept as a full timestamp.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * Null when no user was logged in when the error happened, since the column allows null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "logged_user_id")
    private BasicUser loggedUser;

    /**
     * A plain string column, so the method is kept by name only, with no link to any code element.
     */
    @Column(name = "method")
    private String method;

    /**
     * Nullable, so getNetwork returns null for an error with no network.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    @Column(name = "removed")
    private boolean removed;

    /**
     * Mapped as a LOB so a long stack trace is not cut to an ordinary column length.
     */
    @Lob
    @Column(name = "stack_trace")
    private String stackTrace;

    public Channel getChannel() {
        return channel;
    }

    public Date getDate() {
        return date;
    }

    public BasicUser getLoggedUser() {
        return loggedUser;
    }

    public String getMethod() {
        return method;
    }

    public Network getNetwork() {
        return network;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setChannel(final Channel channel) {
        this.channel = channel;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setLoggedUser(final BasicUser loggedUser) {
        this.loggedUser = loggedUser;
    }

    public void setMethod(final String method) {
        this.method = method;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setRemoved(final boolean removed) {
        this.removed = removed;
    }

    public void setStackTrace(final String stackTrace) {
        this.stackTrace = stackTrace;
    }

}
