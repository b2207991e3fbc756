/*
 * Adds to the inherited group view data a list of groups, held as GroupVO values.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.ListProperty;

/**
 * What is needed to show group set
 */
public class GroupSetData extends BasicGroupData {

    private static final long serialVersionUID = -1065716921L;

    public static final ListProperty<GroupVO, GroupSetData> GROUPS = new ListProperty<>(GroupSetData.class, "groups", GroupVO.class, GroupSetData::getGroups, GroupSetData::setGroups);

    private List<GroupVO> groups;

    public List<GroupVO> getGroups() {
        return groups;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setGroups(final List<GroupVO> groups) {
        this.groups = groups;
    }

}
