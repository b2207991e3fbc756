/*
 * Adds a user reference to RecordVO, readable and writable directly or through the USER
 * descriptor, which holds the getUser and setUser method references.
 */
package org.alnovel.model.users.records;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * A view of user record
 */
public class UserRecordVO extends RecordVO {

    private static final long serialVersionUID = -578736809L;

    public static final BasicProperty<UserVO, UserRecordVO> USER = new BasicProperty<>(UserRecordVO.class, "user", UserVO.class, UserRecordVO::getUser, UserRecordVO::setUser);

    private UserVO user;

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
