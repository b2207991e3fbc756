/*
 * Carries the input for changing a user's status: the target user as a view, the new status and a
 * free-text comment, each also reachable by a property constant. All three start null.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Parameters for change user status
 */
public class ChangeUserStatusParams extends Bean {

    /**
     * Changing this version breaks deserializing instances saved with the old value.
     */
    private static final long serialVersionUID = -2114446393L;

    /**
     * The user is given as a BasicUserVO, so a view holding just an id, as its id constructor
     * builds, fits here.
     */
    public static final BasicProperty<BasicUserVO, ChangeUserStatusParams> USER = new BasicProperty<>(ChangeUserStatusParams.class, "user", BasicUserVO.class, ChangeUserStatusParams::getUser, ChangeUserStatusParams::setUser);
    public static final BasicProperty<UserStatus, ChangeUserStatusParams> STATUS = new BasicProperty<>(ChangeUserStatusParams.class, "status", UserStatus.class, ChangeUserStatusParams::getStatus, ChangeUserStatusParams::setStatus);
    public static final BasicProperty<String, ChangeUserStatusParams> COMMENT = new BasicProperty<>(ChangeUserStatusParams.class, "comment", String.class, ChangeUserStatusParams::getComment, ChangeUserStatusParams::setComment);

    private BasicUserVO user;
    private UserStatus status;
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public UserStatus getStatus() {
        return status;
    }

    public void setStatus(final UserStatus status) {
        this.status = status;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
