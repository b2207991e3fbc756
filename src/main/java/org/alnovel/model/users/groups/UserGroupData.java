/*
 * Data for showing a user group, extending GroupData. It adds a flag for whether the group set may
 * change, the selectable group sets, the groups users may be moved to, a map of configurations
 * keyed by Long, and a list of user groups. Four of these five have static descriptors;
 * groupSetConfigurations has only its getter and setter.
 */
package org.alnovel.model.users.groups;

import java.util.List;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;

/**
 * What is needed to show user group
 */
public class UserGroupData extends GroupData {

    private static final long serialVersionUID = 829917693L;

    /**
     * Spelled canChangeGroupset with a lowercase s, unlike groupSet elsewhere. The descriptor
     * string, the field and the accessors all use this spelling and must be renamed together.
     */
    public static final BasicProperty<Boolean, UserGroupData> CAN_CHANGE_GROUPSET = new BasicProperty<>(UserGroupData.class, "canChangeGroupset", Boolean.class, UserGroupData::isCanChangeGroupset, UserGroupData::setCanChangeGroupset);
    public static final ListProperty<GroupSetVO, UserGroupData> GROUP_SETS = new ListProperty<>(UserGroupData.class, "groupSets", GroupSetVO.class, UserGroupData::getGroupSets, UserGroupData::setGroupSets);
    public static final ListProperty<GroupVO, UserGroupData> POSSIBLE_GROUPS_TO_MOVE_USERS = new ListProperty<>(UserGroupData.class, "possibleGroupsToMoveUsers", GroupVO.class, UserGroupData::getPossibleGroupsToMoveUsers, UserGroupData::setPossibleGroupsToMoveUsers);
    /**
     * USER_GROUPS holds BasicGroupVO values, a wider element type than the GroupVO list in
     * POSSIBLE_GROUPS_TO_MOVE_USERS.
     */
    public static final ListProperty<BasicGroupVO, UserGroupData> USER_GROUPS = new ListProperty<>(UserGroupData.class, "userGroups", BasicGroupVO.class, UserGroupData::getUserGroups, UserGroupData::setUserGroups);

    private boolean canChangeGroupset;
    private List<GroupSetVO> groupSets;
    private List<GroupVO> possibleGroupsToMoveUsers;
    /**
     * Unlike the other fields it has no static descriptor, so it is reached only through its
     * getter and setter.
     */
    private Map<Long, ConfigurationDetailedVO> groupSetConfigurations;
    private List<BasicGroupVO> userGroups;

    public boolean isCanChangeGroupset() {
        return canChangeGroupset;
    }

    public void setCanChangeGroupset(final boolean canChangeGroupset) {
        this.canChangeGroupset = canChangeGroupset;
    }

    public Map<Long, ConfigurationDetailedVO> getGroupSetConfigurations() {
        return groupSetConfigurations;
    }

    /**
     * Stores the given map reference itself, so this object and the caller share it; a null map is
     * stored as null.
     */
    public void setGroupSetConfigurations(final Map<Long, ConfigurationDetailedVO> groupSetConfigurations) {
        this.groupSetConfigurations = groupSetConfigurations;
    }

    public List<GroupSetVO> getGroupSets() {
        return groupSets;
    }

    public void setGroupSets(final List<GroupSetVO> groupSets) {
        this.groupSets = groupSets;
    }

    public List<GroupVO> getPossibleGroupsToMoveUsers() {
        return possibleGroupsToMoveUsers;
    }

    /**
     * Like the other list setters, it keeps the caller's list without copying it.
     */
    public void setPossibleGroupsToMoveUsers(final List<GroupVO> possibleGroupsToMoveUsers) {
        this.possibleGroupsToMoveUsers = possibleGroupsToMoveUsers;
    }

    public List<BasicGroupVO> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        this.userGroups = userGroups;
    }

}
