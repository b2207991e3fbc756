package org.alnovel.impl.utils;

import java.util.Set;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.GroupList;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A helper class to implement queries selecting users, based on the group they belong to
 */
public abstract class AbstractUserVisibilityApplier {

    protected SessionData sessionData;
    @Autowired
    private GroupsHandler groupsHandler;

    /**
     * Brokers are checked first, so the member branch only applies to non-brokers. onlySelf is
     * only taken into account for members.
     */
    public final void apply(final boolean onlySelf, final GroupList groupList) {
        // Apply group relationship
        final SessionData sessionData = InvocationContext.getSessionData();
        // The group set comes from the given GroupList. When it is empty, each branch falls back
        // to a narrower condition.
        final Set<Group> groups = groupsHandler.viewFactory(groupList).groups().items();
        if (sessionData.isBroker()) {
            // Broker also sees its own managed users
            if (CollectionHelper.isEmpty(groups)) {
                // Broker sees its own managed users
                applyBrokerOrSelf(sessionData.getLoggedUser());
            } else {
                applyGroupsOrBrokerOrSelf(groups, sessionData.getLoggedUser());
            }

        } else if (sessionData.isMember()) {
            // A member either asked only for itself or has no groups to see, so the condition is
            // restricted to the logged user.
            if (onlySelf || CollectionHelper.isEmpty(groups)) {
                // Only myself
                applySelf(sessionData.getLoggedUser());
            } else {
                applyGroupsOrSelf(groups, sessionData.getLoggedUser());
            }

        } else {
            // A user who is neither broker nor member and has no groups gets bogusCondition, the
            // condition used when there are no groups to select.
            if (CollectionHelper.isEmpty(groups)) {
                // Bogus condition
                bogusCondition();
            } else {
                applyGroups(groups);
            }
        }
    }

    /**
     * Applies a condition to select only myself
     */
    public final void onlySelf() {
        // GroupList.ACCESSIBLE is used when no group list is given.
        apply(true, GroupList.ACCESSIBLE);
    }

    /**
     * Applies a condition to select only myself.
     */
    public final void onlySelf(final GroupList groupList) {
        apply(true, groupList);
    }

    /**
     * Applies a condition to select other users matching the given groups, or if empty, the accessible groups
     */
    public final void others() {
        apply(false, GroupList.ACCESSIBLE);
    }

    /**
     * Applies a condition to select other users matching the given groups, or if empty, the accessible groups
     */
    public final void others(final GroupList groupList) {
        apply(false, groupList);
    }

    /**
     * Applies a condition to select either broker or self
     */
    protected abstract void applyBrokerOrSelf(final User broker);

    /**
     * Applies a condition to select any of the given groups
     */
    protected abstract void applyGroups(final Set<Group> groups);

    /**
     * Applies a condition to select either broker, self or any of the given groups. The self user is just to know its group
     */
    protected abstract void applyGroupsOrBrokerOrSelf(final Set<Group> groups, User self);

    /**
     * Applies a condition to select either self or any of the given groups. The self user is just to know its group
     */
    protected abstract void applyGroupsOrSelf(final Set<Group> groups, User self);

    /**
     * Applies a condition to select self
     */
    protected abstract void applySelf(final User self);

    /**
     * Applies the condition used when there are no groups to select
     */
    protected abstract void bogusCondition();
}
