/*
 * Adds to the inherited run data the user a custom operation runs for. It holds a full UserVO,
 * where the request and params classes of this package hold a UserLocatorVO.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * The data to run a custom operation for a user
 */
public class RunUserCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, RunUserCustomOperationData> USER = new BasicProperty<>(RunUserCustomOperationData.class, "user", UserVO.class, RunUserCustomOperationData::getUser, RunUserCustomOperationData::setUser);

    /**
     * Null until set directly or through the USER property.
     */
    private UserVO user;

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
