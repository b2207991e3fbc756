/*
 * A reference to an operator group built on NamedEntityVO that adds only a user. Its id
 * constructor lets a group be named by id alone.
 */
package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.users.users.UserVO;

/**
 * A view of operator group
 */
public class OperatorGroupVO extends NamedEntityVO {

    private static final long serialVersionUID = -2108807249L;

    public static final BasicProperty<UserVO, OperatorGroupVO> USER = new BasicProperty<>(OperatorGroupVO.class, "user", UserVO.class, OperatorGroupVO::getUser, OperatorGroupVO::setUser);

    private UserVO user;

    /**
     * Written out because declaring the Long constructor removes Java's implicit no-argument
     * constructor.
     */
    public OperatorGroupVO() {
    }

    /**
     * Hands the id to the inherited setId; the user stays null.
     */
    public OperatorGroupVO(final Long id) {
        setId(id);
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
