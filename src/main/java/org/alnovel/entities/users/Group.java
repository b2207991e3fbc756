/*
 * Abstract base for user groups. It adds the status that new users start with and the set of
 * member users, and derives the users' main role from the group's nature.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.OneToMany;

import org.alnovel.model.access.Role;
import org.alnovel.model.users.users.UserStatus;

/**
 * A group to which users belong
 */
@Entity
public abstract class Group extends BasicGroup {

    static final long serialVersionUID = 3954614797015390593L;

    /**
     * Stored by enum name in up to 20 characters; starts as ACTIVE for a newly built group.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "initial_user_status", length = 20)
    private UserStatus initialUserStatus = UserStatus.ACTIVE;

    /**
     * Inverse side: membership is written from User's group field, not by editing this set.
     */
    @OneToMany(mappedBy = "group")
    private Set<User> users = new HashSet<>();

    /**
     * Returns the main role of the users of this group
     */
    public Role getRole() {
        // ADMIN_GROUP maps to ADMIN and BROKER_GROUP to BROKER; any other nature falls to MEMBER.
        // A null nature throws NullPointerException in the switch.
        switch (getNature()) {
            case ADMIN_GROUP:
                return Role.ADMIN;
            case BROKER_GROUP:
                return Role.BROKER;
            default:
                return Role.MEMBER;
        }
    }

    public UserStatus getInitialUserStatus() {
        return initialUserStatus;
    }

    public void setInitialUserStatus(final UserStatus initialUserStatus) {
        this.initialUserStatus = initialUserStatus;
    }

    public Set<User> getUsers() {
        return users;
    }

    public void setUsers(final Set<User> users) {
        this.users = users;
    }

}
