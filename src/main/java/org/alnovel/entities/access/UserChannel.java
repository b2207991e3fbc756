package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.User;

/**
 * Whether a user has enabled or disabled a channel, overriding the access that its channel configuration gives by default.
 */
@Entity
@Table(name = "user_channels")
@SuppressWarnings("serial")
@Getter
@Setter
public class UserChannel extends SimpleEntity {

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    @ManyToOne
    @JoinColumn(name = "channel_id", nullable = false)
    private Channel channel;

    @Basic
    @Column(name = "enabled")
    private boolean enabled;

}
