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
    public static final ListProperty<UserGroupLogVO, BasicChangeGroupData> LOGS = new ListProperty<>(BasicChangeGroupData.class, "logs", UserGroupLogVO.class, BasicChangeGroupData::getLogs, BasicChangeGroupData::setLogs);

    private UserStatus status;
    private List<UserGroupLogVO> logs;

    public List<UserGroupLogVO> getLogs() {
        return logs;
    }

    public void setLogs(final List<UserGroupLogVO> logs) {
        this.logs = logs;
    }

    public UserStatus getStatus() {
        return status;
    }

    public void setStatus(final UserStatus status) {
        this.status = status;
    }

}
