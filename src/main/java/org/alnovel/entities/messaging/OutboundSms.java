/*
 * Records one outgoing SMS in the outbound_sms table with its text, target phone number, send
 * date, status and type, plus optional links to a network and a user. The network is a stored
 * column set by whoever creates the row, not derived from the user, so the two are set
 * independently.
 */
package org.alnovel.entities.messaging;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;

/**
 * An SMS message sent, or tried to be sent, to a phone
 */
@Entity
@Table(name = "outbound_sms")
public class OutboundSms extends BaseEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * Mandatory timestamp, because the not-null column rejects a flush without it.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * The column is declared with length 500, which bounds the text the schema accepts.
     */
    @Column(name = "message", length = 500)
    private String message;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Kept as a plain string, so the number is recorded even when no user is linked.
     */
    @Column(name = "phone_number")
    private String phoneNumber;

    /**
     * Status and type are saved by constant name, so reordering the enums leaves stored rows
     * intact, but renaming a constant does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private OutboundSmsStatus status;

    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private OutboundSmsType type;

    /**
     * Optional and lazily loaded. The column allows null, which leaves phoneNumber as the only
     * target.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    private BasicUser user;

    public Date getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public Network getNetwork() {
        return network;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public OutboundSmsStatus getStatus() {
        return status;
    }

    public OutboundSmsType getType() {
        return type;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStatus(final OutboundSmsStatus status) {
        this.status = status;
    }

    public void setType(final OutboundSmsType type) {
        this.type = type;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

}
