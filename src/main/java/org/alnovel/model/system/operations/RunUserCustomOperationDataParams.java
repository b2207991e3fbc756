/*
 * Adds to the inherited parameters the user for whom custom operation run data is requested,
 * identified by a UserLocatorVO. The USER property binds the name "user" to the getter and setter
 * below, so property-based code can reach the field.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Identifies a custom operation to run for a user
 */
public class RunUserCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserLocatorVO, RunUserCustomOperationDataParams> USER = new BasicProperty<>(RunUserCustomOperationDataParams.class, "user", UserLocatorVO.class, RunUserCustomOperationDataParams::getUser, RunUserCustomOperationDataParams::setUser);

    /**
     * Null until set, so readers must allow for a missing user.
     */
    private UserLocatorVO user;

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
