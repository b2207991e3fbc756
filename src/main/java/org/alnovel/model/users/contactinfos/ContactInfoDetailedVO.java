/*
 * Extends the contact info view with the user the record belongs to, as one more getter/setter
 * pair exposed through the USER descriptor; every other field comes from ContactInfoVO.
 */
package org.alnovel.model.users.contactinfos;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * A view of contact info detailed
 */
public class ContactInfoDetailedVO extends ContactInfoVO {

    private static final long serialVersionUID = 1237886852L;

    public static final BasicProperty<UserVO, ContactInfoDetailedVO> USER = new BasicProperty<>(ContactInfoDetailedVO.class, "user", UserVO.class, ContactInfoDetailedVO::getUser, ContactInfoDetailedVO::setUser);

    private UserVO user;

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
