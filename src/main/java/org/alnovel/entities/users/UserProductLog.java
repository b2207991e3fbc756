/*
 * Records the assignment of a product to a user, in the users_products_logs table. The owner
 * accessors inherited from ProductAssignmentLog and the user accessors read and write the same
 * field.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A log of the assignment of a product to a user
 */
@Entity
@Table(name = "users_products_logs")
public class UserProductLog extends ProductAssignmentLog<User> {

    static final long serialVersionUID = 1597097679711135489L;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    /**
     * The generic owner is the user field, so setOwner and setUser can be used interchangeably.
     */
    @Override
    public User getOwner() {
        return user;
    }

    @Override
    public void setOwner(final User owner) {
        this.user = owner;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
