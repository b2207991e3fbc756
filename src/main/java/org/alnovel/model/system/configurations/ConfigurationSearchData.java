/*
 * Bundles the groups a search may filter by with a ConfigurationQuery that holds the current
 * filters. Both are plain fields with getters, setters and property constants, and both are null
 * until set.
 */
package org.alnovel.model.system.configurations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * The data to search configurations
 */
public class ConfigurationSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The groups are a List here, while the query keeps its chosen groups as a Set, so moving
     * groups from one to the other needs a conversion.
     */
    public static final ListProperty<BasicGroupVO, ConfigurationSearchData> GROUPS = new ListProperty<>(ConfigurationSearchData.class, "groups", BasicGroupVO.class, ConfigurationSearchData::getGroups, ConfigurationSearchData::setGroups);
    public static final BasicProperty<ConfigurationQuery, ConfigurationSearchData> QUERY = new BasicProperty<>(ConfigurationSearchData.class, "query", ConfigurationQuery.class, ConfigurationSearchData::getQuery, ConfigurationSearchData::setQuery);

    private List<BasicGroupVO> groups;
    private ConfigurationQuery query;

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public ConfigurationQuery getQuery() {
        return query;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setQuery(final ConfigurationQuery query) {
        this.query = query;
    }
}
