/*
 * Stores one push token string for a basic user along with its creation timestamp, and reads the
 * network through that user.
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
 * A token of a mobile device for push notifications of a user
 */
@Entity
@Table(name = "user_fcm_tokens")
public class UserFcmToken extends BaseEntity {

    static final long serialVersionUID = 963933594334417851L;

    /**
     * Typed as BasicUser, not User, and required at the column level.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser user;

    /**
     * Required, and with no length given the JPA default column length of 255 applies.
     */
    @Column(name = "token", nullable = false)
    private String token;

    /**
     * Keeps full date and time, and is required, so it must be set before the row is persisted.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date", nullable = false)
    private Date creationDate;

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public Network getNetwork() {
        // Returns null until a user is set.
        return user == null ? null : user.getNetwork();
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

}
