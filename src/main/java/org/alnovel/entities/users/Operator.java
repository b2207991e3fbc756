/*
 * Models a login that acts on behalf of a user and is stored among basic users under its own
 * discriminator. Member and broker status come from that user. Whether the operator is restricted
 * depends only on whether it has an operator group.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.model.access.Role;

/**
 * An operator: a login of a user, with the user's permissions or those of an operator group
 */
@Entity
@DiscriminatorValue("OPERATOR")
public class Operator extends BasicUser {

    static final long serialVersionUID = 2282869138710240956L;

    @ManyToOne
    @JoinColumn(name = "operator_user_id")
    private User user;

    @ManyToOne
    @JoinColumn(name = "operator_group_id")
    private OperatorGroup group;

    /**
     * No-argument constructor that JPA needs to create instances when loading rows.
     */
    public Operator() {
    }

    public Operator(final User user) {
        this.user = user;
        // The network is copied from the user only here; setUser later leaves it unchanged.
        setNetwork(user == null ? null : user.getNetwork());
    }

    @Override
    public Role getMainRole() {
        return Role.OPERATOR;
    }

    @Override
    public boolean isAdmin() {
        return false;
    }

    /**
     * An operator without an operator group has all the permissions of its user
     */
    @Override
    public boolean isAliasOperator() {
        return group == null;
    }

    @Override
    public boolean isBroker() {
        return user != null && user.isBroker();
    }

    @Override
    public boolean isMember() {
        return user != null && user.isMember();
    }

    @Override
    public boolean isOperator() {
        return true;
    }

    @Override
    public boolean isRestrictedOperator() {
        // Always the opposite of isAliasOperator, since both only test whether a group is set.
        return group != null;
    }

    public OperatorGroup getGroup() {
        return group;
    }

    public void setGroup(final OperatorGroup group) {
        this.group = group;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
