/*
 * Adds to the Group hierarchy the settings shared by user groups: an optional group set, an
 * inherit-configuration flag, an automatic move of users to another group after a time period,
 * initial display texts and voucher redemption. Being abstract, it is persisted only through
 * concrete subclasses, which share these columns. Any subclass that does not override
 * getDataTranslationType reports USER_GROUP.
 */
package org.alnovel.entities.users;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A group of members or brokers
 */
@Entity
public abstract class UserGroup extends Group {

    static final long serialVersionUID = 3246233528601140008L;

    /**
     * Optional: a group may belong to no group set.
     */
    @ManyToOne
    @JoinColumn(name = "group_set_id")
    private GroupSet groupSet;

    @Column(name = "inherits_configuration")
    private boolean inheritsConfiguration;

    /**
     * Read together with moveUsersAfterPeriod and moveUsersToGroup, which hold the delay and the
     * target group for the move.
     */
    @Column(name = "move_users_automatically")
    private boolean moveUsersAutomatically;

    /**
     * The embedded TimeInterval's amount and field attributes are renamed to
     * move_users_after_amount and move_users_after_field, giving its columns names specific to
     * this use on the group row.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "amount", column = @Column(name = "move_users_after_amount")), @AttributeOverride(name = "field", column = @Column(name = "move_users_after_field")) })
    private TimeInterval moveUsersAfterPeriod;

    /**
     * Self-reference to another user group as the move target; the column is nullable.
     */
    @ManyToOne
    @JoinColumn(name = "move_users_to_group_id")
    private UserGroup moveUsersToGroup;

    /**
     * Plain column with the default length, unlike the description below, which is mapped as a
     * large object.
     */
    @Column(name = "initial_group_display_name")
    private String initialGroupDisplayName;

    /**
     * Large object, so long descriptions are not limited by a plain column length.
     */
    @Lob
    @Column(name = "initial_group_description")
    private String initialGroupDescription;

    @Column(name = "redeem_vouchers")
    private boolean redeemVouchers;

    @Override
    public GroupSet getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(final GroupSet groupSet) {
        this.groupSet = groupSet;
    }

    public boolean isInheritsConfiguration() {
        return inheritsConfiguration;
    }

    public void setInheritsConfiguration(final boolean inheritsConfiguration) {
        this.inheritsConfiguration = inheritsConfiguration;
    }

    public String getInitialGroupDescription() {
        return initialGroupDescription;
    }

    public void setInitialGroupDescription(final String initialGroupDescription) {
        this.initialGroupDescription = initialGroupDescription;
    }

    public String getInitialGroupDisplayName() {
        return initialGroupDisplayName;
    }

    public void setInitialGroupDisplayName(final String initialGroupDisplayName) {
        this.initialGroupDisplayName = initialGroupDisplayName;
    }

    public TimeInterval getMoveUsersAfterPeriod() {
        return moveUsersAfterPeriod;
    }

    public void setMoveUsersAfterPeriod(final TimeInterval moveUsersAfterPeriod) {
        this.moveUsersAfterPeriod = moveUsersAfterPeriod;
    }

    public boolean isMoveUsersAutomatically() {
        return moveUsersAutomatically;
    }

    public void setMoveUsersAutomatically(final boolean moveUsersAutomatically) {
        this.moveUsersAutomatically = moveUsersAutomatically;
    }

    public UserGroup getMoveUsersToGroup() {
        return moveUsersToGroup;
    }

    public void setMoveUsersToGroup(final UserGroup moveUsersToGroup) {
        this.moveUsersToGroup = moveUsersToGroup;
    }

    public boolean isRedeemVouchers() {
        return redeemVouchers;
    }

    public void setRedeemVouchers(final boolean redeemVouchers) {
        this.redeemVouchers = redeemVouchers;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.USER_GROUP;
    }

}
