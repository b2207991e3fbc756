package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * What is needed to show group search
 */
public class GroupSearchData extends Bean {

    private static final long serialVersionUID = 108631944L;

    public static final BasicProperty<BasicGroupQuery, GroupSearchData> QUERY = new BasicProperty<>(GroupSearchData.class, "query", BasicGroupQuery.class, GroupSearchData::getQuery, GroupSearchData::setQuery);
    public static final BasicProperty<Boolean, GroupSearchData> CAN_CREATE_NEW = new BasicProperty<>(GroupSearchData.class, "canCreateNew", Boolean.class, GroupSearchData::isCanCreateNew, GroupSearchData::setCanCreateNew);
    public static final BasicProperty<Boolean, GroupSearchData> CAN_REMOVE = new BasicProperty<>(GroupSearchData.class, "canRemove", Boolean.class, GroupSearchData::isCanRemove, GroupSearchData::setCanRemove);

    private BasicGroupQuery query;
    private boolean canCreateNew;
    private boolean canRemove;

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

    public BasicGroupQuery getQuery() {
        return query;
    }

    public void setQuery(final BasicGroupQuery query) {
        this.query = query;
    }

}
