/*
 * Bundles two inputs for operator data: a UserLocatorVO and a group id. Both are plain stored
 * references with no checks.
 */
package org.alnovel.model.users.operators;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters for operator data
 */
public class OperatorDataParams extends Bean {

    private static final long serialVersionUID = 981670711L;

    public static final BasicProperty<UserLocatorVO, OperatorDataParams> USER = new BasicProperty<>(OperatorDataParams.class, "user", UserLocatorVO.class, OperatorDataParams::getUser, OperatorDataParams::setUser);
    public static final BasicProperty<Long, OperatorDataParams> GROUP_ID = new BasicProperty<>(OperatorDataParams.class, "groupId", Long.class, OperatorDataParams::getGroupId, OperatorDataParams::setGroupId);

    private UserLocatorVO user;
    /**
     * A boxed Long, so null can stand for no group id given, whereas a primitive long would
     * default to 0.
     */
    private Long groupId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(final Long groupId) {
        this.groupId = groupId;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
