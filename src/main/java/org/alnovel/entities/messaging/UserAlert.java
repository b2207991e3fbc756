/*
 * Maps an alert about one user under the user discriminator value, with a user alert type and the
 * user loaded lazily.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.alerts.UserAlertType;

/**
 * An alert about a user
 */
@Entity
@DiscriminatorValue("user")
public class UserAlert extends Alert {

    private static final long serialVersionUID = 1L;

    /**
     * Stored by constant name in user_alert_type, a different column from the one SystemAlert uses
     * for its type.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "user_alert_type")
    private UserAlertType type;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    private User user;

    public UserAlertType getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public void setType(final UserAlertType type) {
        this.type = type;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // The network follows the user, so an alert with no user has none; reading it may load the
        // lazy user.
        return user == null ? null : user.getNetwork();
    }

}
