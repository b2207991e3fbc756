/*
 * Extends the contact view with the owning user as a UserVO, one more getter/setter pair exposed
 * through the OWNER descriptor; the rest comes from ContactVO.
 */
package org.alnovel.model.users.contacts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * A view of contact detailed
 */
public class ContactDetailedVO extends ContactVO {

    private static final long serialVersionUID = 160297184L;

    public static final BasicProperty<UserVO, ContactDetailedVO> OWNER = new BasicProperty<>(ContactDetailedVO.class, "owner", UserVO.class, ContactDetailedVO::getOwner, ContactDetailedVO::setOwner);

    private UserVO owner;

    public UserVO getOwner() {
        return owner;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

}
