package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;

/**
 * The result of a login, with the logged user
 */
public class UserLoginDetailedResult extends UserLoginResult {

    private static final long serialVersionUID = -295942939L;

    public static final BasicProperty<BasicUserVO, UserLoginDetailedResult> BASIC_USER = new BasicProperty<>(UserLoginDetailedResult.class, "basicUser", BasicUserVO.class, UserLoginDetailedResult::getBasicUser, UserLoginDetailedResult::setBasicUser);

    private BasicUserVO basicUser;

    public BasicUserVO getBasicUser() {
        return basicUser;
    }

    public void setBasicUser(final BasicUserVO basicUser) {
        this.basicUser = basicUser;
    }

}
