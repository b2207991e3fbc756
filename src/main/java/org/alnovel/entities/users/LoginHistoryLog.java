/*
 * Records one login of a user, namely who logged in, when and from which remote address, in its
 * own table. The network is not stored but read through the user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * A log of a user login
 */
@Entity
@Table(name = "login_history_logs")
public class LoginHistoryLog extends BaseEntity {

    static final long serialVersionUID = 952094600799193556L;

    /**
     * Required: the join column is not nullable, so every stored log names a BasicUser.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser user;

    /**
     * Stored as a full date and time, and also required.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_time", nullable = false)
    private Date dateTime;

    /**
     * Optional, at most 100 characters.
     */
    @Column(name = "remote_address", length = 100)
    private String remoteAddress;

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(final Date dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public Network getNetwork() {
        // Null until a user is set.
        return user == null ? null : user.getNetwork();
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

}
