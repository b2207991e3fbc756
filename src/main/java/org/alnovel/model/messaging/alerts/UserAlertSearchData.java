/*
 * Plain bean pairing a list of groups with a UserAlertQuery, each reachable through its getter and
 * setter or through its matching property constant.
 */
package org.alnovel.model.messaging.alerts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * The data to search user alerts
 */
public class UserAlertSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each property constant gives the field name and value type and points at the getter and
     * setter, so the field can be read and written through the constant. ListProperty is used here
     * because the value is a List of BasicGroupVO.
     */
    public static final ListProperty<BasicGroupVO, UserAlertSearchData> GROUPS = new ListProperty<>(UserAlertSearchData.class, "groups", BasicGroupVO.class, UserAlertSearchData::getGroups, UserAlertSearchData::setGroups);
    public static final BasicProperty<UserAlertQuery, UserAlertSearchData> QUERY = new BasicProperty<>(UserAlertSearchData.class, "query", UserAlertQuery.class, UserAlertSearchData::getQuery, UserAlertSearchData::setQuery);

    private List<BasicGroupVO> groups;
    private UserAlertQuery query;

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public UserAlertQuery getQuery() {
        return query;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setQuery(final UserAlertQuery query) {
        this.query = query;
    }
}
