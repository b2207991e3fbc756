/*
 * Abstract base holding a user status, a current group, a list of possible new groups and a list
 * of group log entries. Being abstract, it is only created through subclasses. It only stores
 * these values and exposes each through a static property descriptor.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserStatus;

/**
 * What is needed to show basic change group
 */
public abstract class BasicChangeGroupData extends Bean {

    private static final long serialVersionUID = 1768283342L;

    public static final BasicProperty<UserStatus, BasicChangeGroupData> STATUS = new BasicProperty<>(BasicChangeGroupData.class, "status", UserStatus.class, BasicChangeGroupData::getStatus, BasicChangeGroupData::setStatus);
    /**
     * Current and possible groups share the BasicGroupVO type; the class does not check whether
     * the current group also appears among the possible new ones.
     */
    public static final BasicProperty<BasicGroupVO, BasicChangeGroupData> CURRENT_GROUP = new BasicProperty<>(BasicChangeGroupData.class, "currentGroup", BasicGroupVO.class, BasicChangeGroupData::getCurrentGroup, BasicChangeGroupData::setCurrentGroup);
    public static final ListProperty<BasicGroupVO, BasicChangeGroupData> POSSIBLE_NEW_GROUPS = new ListProperty<>(BasicChangeGroupData.class, "possibleNewGroups", BasicGroupVO.class, BasicChangeGroupData::getPossibleNewGroups, BasicChangeGroupData::setPossibleNewGroups);
    public static final ListProperty<UserGroupLogVO, BasicChangeGroupData> LOGS = new ListProperty<>(BasicChangeGroupData.class, "logs", UserGroupLogVO.class, BasicChangeGroupData::getLogs, BasicChangeGroupData::setLogs);

    private UserStatus status;
    private BasicGroupVO currentGroup;
    private List<BasicGroupVO> possibleNewGroups;
    /**
     * Both lists are stored and returned as the same objects the setters received, null until set,
     * with order as the filling code supplies it.
     */
    private List<UserGroupLogVO> logs;

    public BasicGroupVO getCurrentGroup() {
        return currentGroup;
    }

    public void setCurrentGroup(final BasicGroupVO currentGroup) {
        this.currentGroup = currentGroup;
    }

    public List<UserGroupLogVO> getLogs() {
        return logs;
    }

    public void setLogs(final List<UserGroupLogVO> logs) {
        this.logs = logs;
    }

    public List<BasicGroupVO> getPossibleNewGroups() {
        return possibleNewGroups;
    }

    public void setPossibleNewGroups(final List<BasicGroupVO> possibleNewGroups) {
        this.possibleNewGroups = possibleNewGroups;
    }

    public UserStatus getStatus() {
        return status;
    }

    public void setStatus(final UserStatus status) {
        this.status = status;
    }

}
