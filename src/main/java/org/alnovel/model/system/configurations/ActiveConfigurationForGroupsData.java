/*
 * Adds to the resolved configuration data a single group reference and the list of detailed
 * configurations that group could use, so one object carries both the active settings and the
 * alternatives. Both additions have accessors and descriptor constants built from them.
 */
package org.alnovel.model.system.configurations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * The configurations a group may use, to see which one is active
 */
public class ActiveConfigurationForGroupsData extends ActiveConfigurationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicGroupVO, ActiveConfigurationForGroupsData> BASIC_GROUP = new BasicProperty<>(ActiveConfigurationForGroupsData.class, "basicGroup", BasicGroupVO.class, ActiveConfigurationForGroupsData::getBasicGroup, ActiveConfigurationForGroupsData::setBasicGroup);
    /**
     * A ListProperty of ConfigurationDetailedVO, so order is kept; the field starts null until
     * set.
     */
    public static final ListProperty<ConfigurationDetailedVO, ActiveConfigurationForGroupsData> POSSIBLE_CONFIGURATIONS = new ListProperty<>(ActiveConfigurationForGroupsData.class, "possibleConfigurations", ConfigurationDetailedVO.class, ActiveConfigurationForGroupsData::getPossibleConfigurations, ActiveConfigurationForGroupsData::setPossibleConfigurations);

    /**
     * May be null on a new instance; nothing here checks that it appears in the inherited
     * usedByGroups list.
     */
    private BasicGroupVO basicGroup;
    private List<ConfigurationDetailedVO> possibleConfigurations;

    public BasicGroupVO getBasicGroup() {
        return basicGroup;
    }

    public List<ConfigurationDetailedVO> getPossibleConfigurations() {
        return possibleConfigurations;
    }

    public void setBasicGroup(final BasicGroupVO basicGroup) {
        this.basicGroup = basicGroup;
    }

    public void setPossibleConfigurations(final List<ConfigurationDetailedVO> possibleConfigurations) {
        this.possibleConfigurations = possibleConfigurations;
    }
}
