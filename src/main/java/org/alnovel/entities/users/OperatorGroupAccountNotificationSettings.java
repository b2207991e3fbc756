/*
 * JPA entity that ties the account notification settings held in its base class to one operator
 * group, and finds its network through that group rather than storing one.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.messaging.BaseAccountNotificationSettings;
import org.alnovel.entities.system.Network;

/**
 * Which payment notifications of an account type the operators of an operator group receive
 */
@Entity
@Table(name = "operator_group_account_notification_settings")
public class OperatorGroupAccountNotificationSettings extends BaseAccountNotificationSettings {

    static final long serialVersionUID = 726479219396055868L;

    /**
     * Join column is declared not null, so every stored row names exactly one group.
     */
    @ManyToOne
    @JoinColumn(name = "group_id", nullable = false)
    private OperatorGroup group;

    public OperatorGroup getGroup() {
        return group;
    }

    public void setGroup(final OperatorGroup group) {
        this.group = group;
    }

    @Override
    public Network getNetwork() {
        // Yields null while no group is set, so a new instance can be asked for its network before
        // it is attached.
        return group == null ? null : group.getNetwork();
    }

}
