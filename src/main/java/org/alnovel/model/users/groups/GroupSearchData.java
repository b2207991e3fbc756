/*
 * Bundles a BasicGroupQuery, two permission flags and a list of group sets for a group search
 * view. All four are plain mutable fields: a caller sets them, and the getters return them
 * unchanged.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * What is needed to show group search
 */
public class GroupSearchData extends Bean {

    private static final long serialVersionUID = 108631944L;

    public static final BasicProperty<BasicGroupQuery, GroupSearchData> QUERY = new BasicProperty<>(GroupSearchData.class, "query", BasicGroupQuery.class, GroupSearchData::getQuery, GroupSearchData::setQuery);
    /**
     * Both permission flags are primitive booleans exposed as Boolean descriptors, so each reads
     * false on a new instance and cannot hold null.
     */
    public static final BasicProperty<Boolean, GroupSearchData> CAN_CREATE_NEW = new BasicProperty<>(GroupSearchData.class, "canCreateNew", Boolean.class, GroupSearchData::isCanCreateNew, GroupSearchData::setCanCreateNew);
    public static final BasicProperty<Boolean, GroupSearchData> CAN_REMOVE = new BasicProperty<>(GroupSearchData.class, "canRemove", Boolean.class, GroupSearchData::isCanRemove, GroupSearchData::setCanRemove);
    /**
     * GROUP_SETS uses ListProperty rather than BasicProperty because its field is a List of
     * GroupSetVO.
     */
    public static final ListProperty<GroupSetVO, GroupSearchData> GROUP_SETS = new ListProperty<>(GroupSearchData.class, "groupSets", GroupSetVO.class, GroupSearchData::getGroupSets, GroupSearchData::setGroupSets);

    /**
     * Stays null until setQuery is called; the class builds no default query.
     */
    private BasicGroupQuery query;
    private boolean canCreateNew;
    private boolean canRemove;
    private List<GroupSetVO> groupSets;

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(final boolean canRemove) {
        this.canRemove = canRemove;
    }

    public List<GroupSetVO> getGroupSets() {
        return groupSets;
    }

    /**
     * Stores the given list reference without copying, so this object and the caller share one
     * list.
     */
    public void setGroupSets(final List<GroupSetVO> groupSets) {
        this.groupSets = groupSets;
    }

    public BasicGroupQuery getQuery() {
        return query;
    }

    public void setQuery(final BasicGroupQuery query) {
        this.query = query;
    }

}
