/*
 * Extends the inherited change-group view data with a full UserVO and a list of group sets. Both
 * are exposed through getters, setters and the two static descriptors.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show change group
 */
public class ChangeGroupData extends BasicChangeGroupData {

    private static final long serialVersionUID = -2132201905L;

    /**
     * This USER is declared on ChangeGroupData and typed UserVO; it is separate from
     * ChangeGroupDTO.USER, which is typed BasicUserVO.
     */
    public static final BasicProperty<UserVO, ChangeGroupData> USER = new BasicProperty<>(ChangeGroupData.class, "user", UserVO.class, ChangeGroupData::getUser, ChangeGroupData::setUser);
    public static final ListProperty<GroupSetVO, ChangeGroupData> GROUP_SETS = new ListProperty<>(ChangeGroupData.class, "groupSets", GroupSetVO.class, ChangeGroupData::getGroupSets, ChangeGroupData::setGroupSets);

    private UserVO user;
    private List<GroupSetVO> groupSets;

    public List<GroupSetVO> getGroupSets() {
        return groupSets;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getGroupSets.
     */
    public void setGroupSets(final List<GroupSetVO> groupSets) {
        this.groupSets = groupSets;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
