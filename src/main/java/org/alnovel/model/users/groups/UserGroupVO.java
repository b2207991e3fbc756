/*
 * A GroupVO that also names its group set and whether it inherits configuration. These mirror two
 * of the properties of UserGroupDTO. The parent's two constructors are repeated here.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;

/**
 * A view of user group
 */
public class UserGroupVO extends GroupVO {

    private static final long serialVersionUID = -34082103L;

    public static final BasicProperty<GroupSetVO, UserGroupVO> GROUP_SET = new BasicProperty<>(UserGroupVO.class, "groupSet", GroupSetVO.class, UserGroupVO::getGroupSet, UserGroupVO::setGroupSet);
    public static final BasicProperty<Boolean, UserGroupVO> INHERITS_CONFIGURATION = new BasicProperty<>(UserGroupVO.class, "inheritsConfiguration", Boolean.class, UserGroupVO::isInheritsConfiguration, UserGroupVO::setInheritsConfiguration);

    private GroupSetVO groupSet;
    /**
     * Primitive, so it reads false until setInheritsConfiguration is called, even on an instance
     * built with an id.
     */
    private boolean inheritsConfiguration;

    public UserGroupVO() {
    }

    /**
     * Sets only the id; the group set stays null and the flag stays false.
     */
    public UserGroupVO(final Long id) {
        setId(id);
    }

    public GroupSetVO getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        this.groupSet = groupSet;
    }

    public boolean isInheritsConfiguration() {
        return inheritsConfiguration;
    }

    public void setInheritsConfiguration(final boolean inheritsConfiguration) {
        this.inheritsConfiguration = inheritsConfiguration;
    }

}
