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
import org.alnovel.model.users.users.UserActivityType;

/**
 * The last time a user did an activity
 */
@Entity
@Table(name = "user_activities")
public class UserActivity extends BaseEntity {

    static final long serialVersionUID = 284731869152658906L;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser basicUser;

    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false, length = 40)
    private UserActivityType type;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    public BasicUser getBasicUser() {
        return basicUser;
    }

    public void setBasicUser(final BasicUser basicUser) {
        this.basicUser = basicUser;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    @Override
    public Network getNetwork() {
        return basicUser == null ? null : basicUser.getNetwork();
    }

    public UserActivityType getType() {
        return type;
    }

    public void setType(final UserActivityType type) {
        this.type = type;
    }

}
