/*
 * Gathers a user's current group and status with the group sets, the groups the user may move to,
 * and past memberships as GroupMembershipLog entries. The three lists start empty, and the setters
 * store the given list object, so a caller who changes that list later also changes this model.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The group of a user, with the groups it may change to and the history
 */
public class GroupMembershipData implements RestModel {

    private User user;
    /**
     * Stays null until set, just as the user and group fields do.
     */
    private UserStatusEnum status;
    private Group group;
    /**
     * Holds only EntityReference entries, while possibleNewGroups holds full Group models that
     * carry a kind and a group set.
     */
    private List<EntityReference> groupSets = new ArrayList<>();
    private List<Group> possibleNewGroups = new ArrayList<>();
    /**
     * Entries are kept in whatever order the setter receives; nothing here sorts them by period.
     */
    private List<GroupMembershipLog> history = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public UserStatusEnum getStatus() {
        return status;
    }

    public void setStatus(final UserStatusEnum status) {
        this.status = status;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(final Group group) {
        this.group = group;
    }

    public List<EntityReference> getGroupSets() {
        return groupSets;
    }

    public void setGroupSets(final List<EntityReference> groupSets) {
        this.groupSets = groupSets;
    }

    public List<Group> getPossibleNewGroups() {
        return possibleNewGroups;
    }

    public void setPossibleNewGroups(final List<Group> possibleNewGroups) {
        this.possibleNewGroups = possibleNewGroups;
    }

    public List<GroupMembershipLog> getHistory() {
        return history;
    }

    public void setHistory(final List<GroupMembershipLog> history) {
        this.history = history;
    }
}
