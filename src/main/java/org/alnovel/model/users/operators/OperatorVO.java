/*
 * Adds to BasicUserVO a link to a UserVO and a restricted flag, each with accessors and a static
 * descriptor naming it.
 */
package org.alnovel.model.users.operators;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;

/**
 * A view of operator
 */
public class OperatorVO extends BasicUserVO {

    /**
     * Fixed serialization version for this class.
     */
    private static final long serialVersionUID = 105479413L;

    public static final BasicProperty<UserVO, OperatorVO> USER = new BasicProperty<>(OperatorVO.class, "user", UserVO.class, OperatorVO::getUser, OperatorVO::setUser);
    public static final BasicProperty<Boolean, OperatorVO> RESTRICTED = new BasicProperty<>(OperatorVO.class, "restricted", Boolean.class, OperatorVO::isRestricted, OperatorVO::setRestricted);

    private UserVO user;
    private boolean restricted;

    /**
     * The no-argument constructor leaves user null and restricted false.
     */
    public OperatorVO() {
    }

    /**
     * Sets only the id, through the setId inherited from BasicUserVO, so user stays null and
     * restricted stays false.
     */
    public OperatorVO(final Long id) {
        setId(id);
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(final boolean restricted) {
        this.restricted = restricted;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
