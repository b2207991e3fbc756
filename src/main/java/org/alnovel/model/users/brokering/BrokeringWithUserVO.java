/*
 * Adds a user field to the brokering view, with a getter, setter and static descriptor, next to
 * the inherited broker, main and since fields.
 */
package org.alnovel.model.users.brokering;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * A view of brokering with user
 */
public class BrokeringWithUserVO extends BrokeringVO {

    private static final long serialVersionUID = -1687469382L;

    public static final BasicProperty<UserVO, BrokeringWithUserVO> USER = new BasicProperty<>(BrokeringWithUserVO.class, "user", UserVO.class, BrokeringWithUserVO::getUser, BrokeringWithUserVO::setUser);

    private UserVO user;

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
