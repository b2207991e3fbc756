package org.alnovel.model.users.records;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The data of user record that is saved
 */
public class UserRecordDTO extends RecordDTO {

    private static final long serialVersionUID = -140031374L;

    public static final BasicProperty<UserLocatorVO, UserRecordDTO> USER = new BasicProperty<>(UserRecordDTO.class, "user", UserLocatorVO.class, UserRecordDTO::getUser, UserRecordDTO::setUser);

    private UserLocatorVO user;

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
