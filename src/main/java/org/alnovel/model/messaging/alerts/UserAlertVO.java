/*
 * Extends AlertVO with the alert's UserAlertType and the UserVO it concerns, each also exposed
 * through a property constant.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * An alert about a user
 */
public class UserAlertVO extends AlertVO {

    private static final long serialVersionUID = 1L;

    /**
     * The type's display name and text come from UserAlertType.getMessageKey and keyForText, both
     * built from the constant name in the ALERTS submodule.
     */
    public static final BasicProperty<UserAlertType, UserAlertVO> TYPE = new BasicProperty<>(UserAlertVO.class, "type", UserAlertType.class, UserAlertVO::getType, UserAlertVO::setType);
    public static final BasicProperty<UserVO, UserAlertVO> USER = new BasicProperty<>(UserAlertVO.class, "user", UserVO.class, UserAlertVO::getUser, UserAlertVO::setUser);

    private UserAlertType type;
    private UserVO user;

    public UserAlertType getType() {
        return type;
    }

    public UserVO getUser() {
        return user;
    }

    public void setType(final UserAlertType type) {
        this.type = type;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
