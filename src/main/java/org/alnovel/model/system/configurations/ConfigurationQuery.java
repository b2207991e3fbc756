/*
 * Search filters for configurations: a set of groups, a name and a URL, each null until set. They
 * are added to the inherited query parameters and exposed through property constants.
 */
package org.alnovel.model.system.configurations;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Parameters for searching configurations
 */
public class ConfigurationQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Groups are held in a Set here, while ConfigurationSearchData offers its groups as a List.
     */
    public static final SetProperty<BasicGroupVO, ConfigurationQuery> GROUPS = new SetProperty<>(ConfigurationQuery.class, "groups", BasicGroupVO.class, ConfigurationQuery::getGroups, ConfigurationQuery::setGroups);
    public static final BasicProperty<String, ConfigurationQuery> NAME = new BasicProperty<>(ConfigurationQuery.class, "name", String.class, ConfigurationQuery::getName, ConfigurationQuery::setName);
    public static final BasicProperty<String, ConfigurationQuery> URL = new BasicProperty<>(ConfigurationQuery.class, "url", String.class, ConfigurationQuery::getUrl, ConfigurationQuery::setUrl);

    /**
     * The setters store the given set and strings by reference, with no trimming or validation
     * here.
     */
    private Set<BasicGroupVO> groups;
    private String name;
    private String url;

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
