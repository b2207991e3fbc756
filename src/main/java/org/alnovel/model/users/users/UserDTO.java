/*
 * Extends the basic user data with the user's group and a flag for hiding its e-mail, both
 * reachable directly or by name through the GROUP and HIDE_EMAIL property constants.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.groups.GroupVO;

/**
 * The data of user that is saved
 */
public class UserDTO extends BasicUserDTO {

    private static final long serialVersionUID = -1374752094L;

    public static final BasicProperty<GroupVO, UserDTO> GROUP = new BasicProperty<>(UserDTO.class, "group", GroupVO.class, UserDTO::getGroup, UserDTO::setGroup);
    public static final BasicProperty<Boolean, UserDTO> HIDE_EMAIL = new BasicProperty<>(UserDTO.class, "hideEmail", Boolean.class, UserDTO::isHideEmail, UserDTO::setHideEmail);

    private GroupVO group;
    /**
     * The field is a primitive, so it reads false until set, even when the HIDE_EMAIL property is
     * never used.
     */
    private boolean hideEmail;

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public boolean isHideEmail() {
        return hideEmail;
    }

    public void setHideEmail(final boolean hideEmail) {
        this.hideEmail = hideEmail;
    }

}
