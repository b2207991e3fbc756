/*
 * Holds the search filters for basic groups on top of the shared query parameters: a name, a group
 * set, a set of natures and whether disabled groups are shown. It only stores the filters; each
 * has a static descriptor pairing its name and type with its accessors, for code that reads query
 * fields by name.
 */
package org.alnovel.model.users.groups;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;

/**
 * Parameters to search basic groups
 */
public class BasicGroupQuery extends QueryParameters {

    private static final long serialVersionUID = 713338302L;

    public static final BasicProperty<String, BasicGroupQuery> NAME = new BasicProperty<>(BasicGroupQuery.class, "name", String.class, BasicGroupQuery::getName, BasicGroupQuery::setName);
    public static final BasicProperty<GroupSetVO, BasicGroupQuery> GROUP_SET = new BasicProperty<>(BasicGroupQuery.class, "groupSet", GroupSetVO.class, BasicGroupQuery::getGroupSet, BasicGroupQuery::setGroupSet);
    public static final SetProperty<BasicGroupNature, BasicGroupQuery> NATURES = new SetProperty<>(BasicGroupQuery.class, "natures", BasicGroupNature.class, BasicGroupQuery::getNatures, BasicGroupQuery::setNatures);
    public static final BasicProperty<Boolean, BasicGroupQuery> SHOW_DISABLED = new BasicProperty<>(BasicGroupQuery.class, "showDisabled", Boolean.class, BasicGroupQuery::isShowDisabled, BasicGroupQuery::setShowDisabled);

    private String name;
    private GroupSetVO groupSet;
    /**
     * A Set, so a nature given twice is kept once; it stays null until set, which is distinct from
     * an empty set.
     */
    private Set<BasicGroupNature> natures;
    /**
     * Primitive, so a new query reads false, and disabled groups are not requested unless this is
     * set to true.
     */
    private boolean showDisabled;

    public GroupSetVO getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        this.groupSet = groupSet;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Set<BasicGroupNature> getNatures() {
        return natures;
    }

    public void setNatures(final Set<BasicGroupNature> natures) {
        this.natures = natures;
    }

    public boolean isShowDisabled() {
        return showDisabled;
    }

    public void setShowDisabled(final boolean showDisabled) {
        this.showDisabled = showDisabled;
    }

}
