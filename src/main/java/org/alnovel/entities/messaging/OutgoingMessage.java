/*
 * Adds the sender's copy to the message hierarchy, recorded under the discriminator value
 * OUTGOING. It adds an enum destination and the user and group recipients, each set kept in its
 * own join table keyed by message_id.
 */
package org.alnovel.entities.messaging;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.messages.MessageDestination;

/**
 * A message as kept by its sender
 */
@Entity
@DiscriminatorValue("OUTGOING")
public class OutgoingMessage extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Stored by constant name.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "destination")
    private MessageDestination destination;

    /**
     * Both sets start empty so callers can add to them at once. The getters hand out the live
     * sets, so adding to them changes what is saved. The setters replace the reference outright,
     * and null is accepted.
     */
    @ManyToMany
    @JoinTable(name = "outgoing_messages_groups", joinColumns = @JoinColumn(name = "message_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<Group> toGroups = new HashSet<Group>();

    @ManyToMany
    @JoinTable(name = "outgoing_messages_users", joinColumns = @JoinColumn(name = "message_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
    private Set<User> toUsers = new HashSet<User>();

    public MessageDestination getDestination() {
        return destination;
    }

    public Set<Group> getToGroups() {
        return toGroups;
    }

    public Set<User> getToUsers() {
        return toUsers;
    }

    public void setDestination(final MessageDestination destination) {
        this.destination = destination;
    }

    public void setToGroups(final Set<Group> toGroups) {
        this.toGroups = toGroups;
    }

    public void setToUsers(final Set<User> toUsers) {
        this.toUsers = toUsers;
    }

}
