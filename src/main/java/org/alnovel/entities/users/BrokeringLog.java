/*
 * Maps one record of a change to a user's brokers: the user, the broker, the action taken, who
 * took it and when. Its network is read through the user, in the same way as in Brokering.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.brokering.BrokeringAction;

/**
 * A change in the brokers of a user
 */
@Entity
@Table(name = "brokering_logs")
public class BrokeringLog extends BaseEntity {

    static final long serialVersionUID = 1792250034655249361L;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    @ManyToOne
    @JoinColumn(name = "broker_id", nullable = false)
    private User broker;

    /**
     * Stored by constant name, limited to 20 characters and required; renaming a BrokeringAction
     * constant would break older rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "action", nullable = false, length = 20)
    private BrokeringAction action;

    /**
     * Nullable join, so a log entry may have no acting user. It takes a BasicUser, while user and
     * broker must be User.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * Required timestamp; the column name is "date".
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    public BrokeringAction getAction() {
        return action;
    }

    public void setAction(final BrokeringAction action) {
        this.action = action;
    }

    public User getBroker() {
        return broker;
    }

    public void setBroker(final User broker) {
        this.broker = broker;
    }

    public BasicUser getBy() {
        return by;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    /**
     * Gives null while user is unset; otherwise it is the user's network.
     */
    @Override
    public Network getNetwork() {
        return user == null ? null : user.getNetwork();
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
