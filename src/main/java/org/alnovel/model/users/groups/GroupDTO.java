/*
 * Abstract base that adds an enabled flag and an initial user status to the inherited group data;
 * UserGroupDTO builds on it.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserStatus;

/**
 * The data of group that is saved
 */
public abstract class GroupDTO extends BasicGroupDTO {

    private static final long serialVersionUID = 231697207L;

    /**
     * ENABLED is typed Boolean while its field is a primitive boolean, so it reads false until set
     * and can never hold null.
     */
    public static final BasicProperty<Boolean, GroupDTO> ENABLED = new BasicProperty<>(GroupDTO.class, "enabled", Boolean.class, GroupDTO::isEnabled, GroupDTO::setEnabled);
    public static final BasicProperty<UserStatus, GroupDTO> INITIAL_USER_STATUS = new BasicProperty<>(GroupDTO.class, "initialUserStatus", UserStatus.class, GroupDTO::getInitialUserStatus, GroupDTO::setInitialUserStatus);

    private boolean enabled;
    /**
     * Null until set; nothing in this class supplies a default status.
     */
    private UserStatus initialUserStatus;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public UserStatus getInitialUserStatus() {
        return initialUserStatus;
    }

    public void setInitialUserStatus(final UserStatus initialUserStatus) {
        this.initialUserStatus = initialUserStatus;
    }

}
