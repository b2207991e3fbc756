/*
 * A view of a user's document that adds to DocumentVO the owning user and the brokerManageable
 * flag, both also reachable through static descriptors. Unlike UserDocumentDTO, it carries no
 * member or broker visibility flags.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * A view of an individual document of a user
 */
public class UserDocumentVO extends DocumentVO {

    private static final long serialVersionUID = 137105018739551215L;

    public static final BasicProperty<UserVO, UserDocumentVO> USER = new BasicProperty<>(UserDocumentVO.class, "user", UserVO.class, UserDocumentVO::getUser, UserDocumentVO::setUser);
    public static final BasicProperty<Boolean, UserDocumentVO> BROKER_MANAGEABLE = new BasicProperty<>(UserDocumentVO.class, "brokerManageable", Boolean.class, UserDocumentVO::isBrokerManageable, UserDocumentVO::setBrokerManageable);

    private UserVO user;
    /**
     * Primitive, so it reads false until set. Through BROKER_MANAGEABLE it is boxed to Boolean,
     * and setting null that way would fail on unboxing.
     */
    private boolean brokerManageable;

    public UserVO getUser() {
        return user;
    }

    public boolean isBrokerManageable() {
        return brokerManageable;
    }

    public void setBrokerManageable(final boolean brokerManageable) {
        this.brokerManageable = brokerManageable;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
