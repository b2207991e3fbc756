/*
 * Static document belonging to a user, stored with discriminator USER. It adds three plain boolean
 * columns for member visibility, broker visibility and broker management.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.User;

/**
 * An individual document of a user, an uploaded file
 */
@Entity
@DiscriminatorValue("USER")
public class UserDocument extends StaticDocument {

    private static final long serialVersionUID = 96160331162420L;

    /**
     * Optional join column user_id; no nullable constraint is declared.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    /**
     * Primitive booleans default to false, so a new document starts with all three flags false
     * until a setter is called.
     */
    @Column(name = "member_visible")
    private boolean memberVisible;

    @Column(name = "broker_visible")
    private boolean brokerVisible;

    @Column(name = "broker_manageable")
    private boolean brokerManageable;

    public User getUser() {
        return user;
    }

    public boolean isBrokerManageable() {
        return brokerManageable;
    }

    public boolean isBrokerVisible() {
        return brokerVisible;
    }

    public boolean isMemberVisible() {
        return memberVisible;
    }

    public void setBrokerManageable(final boolean brokerManageable) {
        this.brokerManageable = brokerManageable;
    }

    public void setBrokerVisible(final boolean brokerVisible) {
        this.brokerVisible = brokerVisible;
    }

    public void setMemberVisible(final boolean memberVisible) {
        this.memberVisible = memberVisible;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
