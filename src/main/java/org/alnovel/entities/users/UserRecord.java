/*
 * Stores a record kept for a single user, as the USER subtype of Record. Its only addition is the
 * link to that user.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * A record of a user
 */
@Entity
@DiscriminatorValue("USER")
public class UserRecord extends Record {

    static final long serialVersionUID = 2873277582597380847L;

    /**
     * The join column is not declared non-nullable.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
