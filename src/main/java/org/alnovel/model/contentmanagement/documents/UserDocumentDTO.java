/*
 * Extends StaticDocumentDTO, so it keeps the uploaded-file document data, and adds the user the
 * document belongs to plus three flags. The flags are primitive booleans, so memberVisible,
 * brokerVisible and brokerManageable all read false on a new instance until set to true. Every
 * field is also exposed through a static descriptor that binds its name and type to the accessors.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * The data of an individual document of a user
 */
public class UserDocumentDTO extends StaticDocumentDTO {

    private static final long serialVersionUID = 257300182842095032L;

    public static final BasicProperty<UserVO, UserDocumentDTO> USER = new BasicProperty<>(UserDocumentDTO.class, "user", UserVO.class, UserDocumentDTO::getUser, UserDocumentDTO::setUser);
    /**
     * These Boolean descriptors wrap primitive accessors. Reading a value autoboxes it, and
     * passing a null Boolean to the setter reference would throw NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, UserDocumentDTO> MEMBER_VISIBLE = new BasicProperty<>(UserDocumentDTO.class, "memberVisible", Boolean.class, UserDocumentDTO::isMemberVisible, UserDocumentDTO::setMemberVisible);
    public static final BasicProperty<Boolean, UserDocumentDTO> BROKER_VISIBLE = new BasicProperty<>(UserDocumentDTO.class, "brokerVisible", Boolean.class, UserDocumentDTO::isBrokerVisible, UserDocumentDTO::setBrokerVisible);
    public static final BasicProperty<Boolean, UserDocumentDTO> BROKER_MANAGEABLE = new BasicProperty<>(UserDocumentDTO.class, "brokerManageable", Boolean.class, UserDocumentDTO::isBrokerManageable, UserDocumentDTO::setBrokerManageable);

    /**
     * Null until set. It is not derived from the file or from any other field.
     */
    private UserVO user;
    private boolean memberVisible;
    private boolean brokerVisible;
    private boolean brokerManageable;

    public UserVO getUser() {
        return user;
    }

    public boolean isBrokerManageable() {
        return brokerManageable;
    }

    public boolean isBrokerVisible() {
        return brokerVisible;
    }

    public boolean isMemberVisible() {
        return memberVisible;
    }

    public void setBrokerManageable(final boolean brokerManageable) {
        this.brokerManageable = brokerManageable;
    }

    public void setBrokerVisible(final boolean brokerVisible) {
        this.brokerVisible = brokerVisible;
    }

    public void setMemberVisible(final boolean memberVisible) {
        this.memberVisible = memberVisible;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
