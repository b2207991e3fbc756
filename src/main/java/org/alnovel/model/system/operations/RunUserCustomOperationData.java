package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The data to run a custom operation for a user
 */
public class RunUserCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserLocatorVO, RunUserCustomOperationData> USER = new BasicProperty<>(RunUserCustomOperationData.class, "user", UserLocatorVO.class, RunUserCustomOperationData::getUser, RunUserCustomOperationData::setUser);

    private UserLocatorVO user;

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
