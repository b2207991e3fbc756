/*
 * Saved record data tied to one user: adds a user reference, with its USER descriptor and
 * accessors, to the type, audit and custom value fields inherited from RecordDTO.
 */
package org.alnovel.model.users.records;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * The data of user record that is saved
 */
public class UserRecordDTO extends RecordDTO {

    private static final long serialVersionUID = -140031374L;

    public static final BasicProperty<UserVO, UserRecordDTO> USER = new BasicProperty<>(UserRecordDTO.class, "user", UserVO.class, UserRecordDTO::getUser, UserRecordDTO::setUser);

    private UserVO user;

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
