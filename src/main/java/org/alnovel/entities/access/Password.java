/*
 * JPA entity for one stored password of a user, mapped to the "passwords" table and tied to a
 * password type and a user. It holds the value, a status stored by enum name, a last-change
 * timestamp and an optional block-until timestamp. UpdatePasswordStatusListener is registered to
 * receive its persistence lifecycle callbacks.
 */
package org.alnovel.entities.access;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.access.passwords.PasswordStatus;

/**
 * Represents a user password
 * @see UpdatePasswordStatusListener
 */
@Entity
@Table(name = "passwords")
@EntityListeners(UpdatePasswordStatusListener.class)
public class Password extends BaseEntity {

    /**
     * Fixed so that serialized instances stay compatible across builds; change it only when the
     * serialized form is meant to break.
     */
    static final long serialVersionUID = -1140396158534357759L;

    @ManyToOne
    @JoinColumn(name = "password_type_id", nullable = false)
    private PasswordType type;
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser user;
    /**
     * Nullable and limited to 600 characters by the column definition, so longer values fail when
     * written to the database rather than here.
     */
    @Basic
    @Column(name = "value", length = 600)
    private String value;
    /**
     * Stored as the constant's name, so renaming a PasswordStatus constant breaks existing rows;
     * the NEVER_CREATED default lets a fresh entity meet the non-null column before any status is
     * set.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false)
    private PasswordStatus status = PasswordStatus.NEVER_CREATED;
    @Basic
    @Column(name = "date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;
    /**
     * Nullable; nothing in this class compares it to the current time, so setting it only records
     * the instant.
     */
    @Basic
    @Column(name = "blocked_until")
    @Temporal(TemporalType.TIMESTAMP)
    private Date blockedUntil;

    public Date getBlockedUntil() {
        return blockedUntil;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The network is not stored on the password but read through the user on every call, so a
     * password whose user is not yet set throws NullPointerException here.
     */
    @Override
    public Network getNetwork() {
        return user.getNetwork();
    }

    public PasswordStatus getStatus() {
        return status;
    }

    public PasswordType getType() {
        return type;
    }

    public BasicUser getUser() {
        return user;
    }

    public String getValue() {
        return value;
    }

    public void setBlockedUntil(final Date blockedUntil) {
        this.blockedUntil = blockedUntil;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setStatus(final PasswordStatus status) {
        this.status = status;
    }

    public void setType(final PasswordType type) {
        this.type = type;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
