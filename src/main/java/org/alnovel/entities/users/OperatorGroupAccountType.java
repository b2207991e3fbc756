/*
 * JPA entity that records, for one operator group and one user account type, which access level
 * the group's operators get. Both links are required join columns, the access level is kept as the
 * enum constant's name, and the network is taken from the group rather than stored.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;

/**
 * How operators of an operator group access an account type of the owner user
 */
@Entity
@Table(name = "operator_group_account_types")
public class OperatorGroupAccountType extends BaseEntity {

    static final long serialVersionUID = 1466058196238189808L;

    /**
     * Required link; the network is read through it.
     */
    @ManyToOne
    @JoinColumn(name = "group_id", nullable = false)
    private OperatorGroup group;

    /**
     * Required link to the owner's account type this access level applies to.
     */
    @ManyToOne
    @JoinColumn(name = "account_type_id", nullable = false)
    private UserAccountType accountType;

    /**
     * Stored as the constant's name in a column of at most 30 characters, so renaming a constant
     * leaves existing rows unreadable and a longer name would not fit.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "access", length = 30)
    private OperatorGroupAccountAccess access;

    public OperatorGroupAccountAccess getAccess() {
        return access;
    }

    public void setAccess(final OperatorGroupAccountAccess access) {
        this.access = access;
    }

    public UserAccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(final UserAccountType accountType) {
        this.accountType = accountType;
    }

    public OperatorGroup getGroup() {
        return group;
    }

    public void setGroup(final OperatorGroup group) {
        this.group = group;
    }

    @Override
    public Network getNetwork() {
        // Yields null until a group is assigned.
        return group == null ? null : group.getNetwork();
    }

}
