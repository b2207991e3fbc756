/*
 * Carries what a list of operator groups needs: a user, the groups as OperatorGroupVO items, and
 * one canManage flag. That flag covers the whole list rather than each group. It extends Bean and
 * has no logic; its constants pair the property names with the same accessors the fields use.
 */
package org.alnovel.model.users.operatorgroups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show operator group list
 */
public class OperatorGroupListData extends Bean {

    private static final long serialVersionUID = 1045533064L;

    public static final BasicProperty<UserVO, OperatorGroupListData> USER = new BasicProperty<>(OperatorGroupListData.class, "user", UserVO.class, OperatorGroupListData::getUser, OperatorGroupListData::setUser);
    public static final ListProperty<OperatorGroupVO, OperatorGroupListData> GROUPS = new ListProperty<>(OperatorGroupListData.class, "groups", OperatorGroupVO.class, OperatorGroupListData::getGroups, OperatorGroupListData::setGroups);
    public static final BasicProperty<Boolean, OperatorGroupListData> CAN_MANAGE = new BasicProperty<>(OperatorGroupListData.class, "canManage", Boolean.class, OperatorGroupListData::isCanManage, OperatorGroupListData::setCanManage);

    private UserVO user;
    private List<OperatorGroupVO> groups;
    /**
     * Starts false, so the list reads as not manageable until setCanManage(true) is called.
     */
    private boolean canManage;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * Returns the stored list itself, or null if setGroups was never called.
     */
    public List<OperatorGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<OperatorGroupVO> groups) {
        this.groups = groups;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
