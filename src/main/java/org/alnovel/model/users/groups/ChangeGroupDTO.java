/*
 * Carries a user, a group and a free-text comment as plain mutable fields. Each field has a
 * getter, a setter and a static property descriptor. The user is typed BasicUserVO and the group
 * BasicGroupVO.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * The data of change group that is saved
 */
public class ChangeGroupDTO extends EntityDTO {

    private static final long serialVersionUID = 1971197141L;

    /**
     * Each descriptor pairs a property name string and its type with the matching getter and
     * setter references. The strings repeat the field names, so renaming a field without also
     * editing its string leaves the two out of step.
     */
    public static final BasicProperty<BasicUserVO, ChangeGroupDTO> USER = new BasicProperty<>(ChangeGroupDTO.class, "user", BasicUserVO.class, ChangeGroupDTO::getUser, ChangeGroupDTO::setUser);
    public static final BasicProperty<BasicGroupVO, ChangeGroupDTO> GROUP = new BasicProperty<>(ChangeGroupDTO.class, "group", BasicGroupVO.class, ChangeGroupDTO::getGroup, ChangeGroupDTO::setGroup);
    public static final BasicProperty<String, ChangeGroupDTO> COMMENT = new BasicProperty<>(ChangeGroupDTO.class, "comment", String.class, ChangeGroupDTO::getComment, ChangeGroupDTO::setComment);

    private BasicUserVO user;
    private BasicGroupVO group;
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public BasicGroupVO getGroup() {
        return group;
    }

    public void setGroup(final BasicGroupVO group) {
        this.group = group;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
