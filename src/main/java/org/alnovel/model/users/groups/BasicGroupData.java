/*
 * Gathers what a group form needs around a BasicGroupDTO: whether the group is editable or
 * removable, configuration lists, the configuration hierarchy and the group's products. It extends
 * EntityData typed to BasicGroupDTO, stores these values without checks, and exposes each through
 * a static descriptor pairing name, type and accessors.
 */
package org.alnovel.model.users.groups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * What is needed to show basic group
 */
public class BasicGroupData extends EntityData<BasicGroupDTO> {

    private static final long serialVersionUID = -1442553858L;

    /**
     * EDITABLE and CAN_REMOVE are independent flags; the class does not require an editable group
     * to be removable, or the reverse.
     */
    public static final BasicProperty<Boolean, BasicGroupData> EDITABLE = new BasicProperty<>(BasicGroupData.class, "editable", Boolean.class, BasicGroupData::isEditable, BasicGroupData::setEditable);
    public static final BasicProperty<Boolean, BasicGroupData> CAN_REMOVE = new BasicProperty<>(BasicGroupData.class, "canRemove", Boolean.class, BasicGroupData::isCanRemove, BasicGroupData::setCanRemove);
    public static final ListProperty<ConfigurationDetailedVO, BasicGroupData> CONFIGURATIONS = new ListProperty<>(BasicGroupData.class, "configurations", ConfigurationDetailedVO.class, BasicGroupData::getConfigurations, BasicGroupData::setConfigurations);
    public static final ListProperty<ConfigurationVO, BasicGroupData> CONFIGURATION_HIERARCHY = new ListProperty<>(BasicGroupData.class, "configurationHierarchy", ConfigurationVO.class, BasicGroupData::getConfigurationHierarchy, BasicGroupData::setConfigurationHierarchy);
    public static final ListProperty<ConfigurationDetailedVO, BasicGroupData> POSSIBLE_CONFIGURATIONS = new ListProperty<>(BasicGroupData.class, "possibleConfigurations", ConfigurationDetailedVO.class, BasicGroupData::getPossibleConfigurations, BasicGroupData::setPossibleConfigurations);
    public static final BasicProperty<GroupProductsCollections, BasicGroupData> PRODUCTS = new BasicProperty<>(BasicGroupData.class, "products", GroupProductsCollections.class, BasicGroupData::getProducts, BasicGroupData::setProducts);

    /**
     * Both flags are primitive and read false on a new instance, so leaving them unset makes the
     * group neither editable nor removable as far as this data shows.
     */
    private boolean editable;
    private boolean canRemove;
    /**
     * configurations and possibleConfigurations both hold ConfigurationDetailedVO and differ only
     * by name, while configurationHierarchy holds ConfigurationVO; all three are returned as the
     * same list objects they were set to, and are null until set.
     */
    private List<ConfigurationDetailedVO> configurations;
    private List<ConfigurationVO> configurationHierarchy;
    private List<ConfigurationDetailedVO> possibleConfigurations;
    /**
     * A single GroupProductsCollections object rather than a list; null until set.
     */
    private GroupProductsCollections products;

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(final boolean canRemove) {
        this.canRemove = canRemove;
    }

    public List<ConfigurationVO> getConfigurationHierarchy() {
        return configurationHierarchy;
    }

    public void setConfigurationHierarchy(final List<ConfigurationVO> configurationHierarchy) {
        this.configurationHierarchy = configurationHierarchy;
    }

    public List<ConfigurationDetailedVO> getConfigurations() {
        return configurations;
    }

    public void setConfigurations(final List<ConfigurationDetailedVO> configurations) {
        this.configurations = configurations;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public List<ConfigurationDetailedVO> getPossibleConfigurations() {
        return possibleConfigurations;
    }

    public void setPossibleConfigurations(final List<ConfigurationDetailedVO> possibleConfigurations) {
        this.possibleConfigurations = possibleConfigurations;
    }

    public GroupProductsCollections getProducts() {
        return products;
    }

    public void setProducts(final GroupProductsCollections products) {
        this.products = products;
    }

}
