/*
 * Saved form of an operator: what BasicUserDTO holds, plus the user it belongs to and the group it
 * is in, both kept as references. OperatorData is parameterized with this type.
 */
package org.alnovel.model.users.operators;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.UserVO;

/**
 * The data of operator that is saved
 */
public class OperatorDTO extends BasicUserDTO {

    private static final long serialVersionUID = -811319065L;

    public static final BasicProperty<UserVO, OperatorDTO> USER = new BasicProperty<>(OperatorDTO.class, "user", UserVO.class, OperatorDTO::getUser, OperatorDTO::setUser);
    public static final BasicProperty<OperatorGroupVO, OperatorDTO> GROUP = new BasicProperty<>(OperatorDTO.class, "group", OperatorGroupVO.class, OperatorDTO::getGroup, OperatorDTO::setGroup);

    private UserVO user;
    /**
     * Held as an OperatorGroupVO, so a group known only by its id can be set with new
     * OperatorGroupVO(id).
     */
    private OperatorGroupVO group;

    public OperatorGroupVO getGroup() {
        return group;
    }

    public void setGroup(final OperatorGroupVO group) {
        this.group = group;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
