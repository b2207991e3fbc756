/*
 * Abstract base for saved group data that adds one field on top of ConfigurationEntityDTO: the
 * configuration the group uses. The CONFIGURATION descriptor exposes it by name, and it is null
 * until set.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The data of basic group that is saved
 */
public abstract class BasicGroupDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = -148623058L;

    public static final BasicProperty<ConfigurationVO, BasicGroupDTO> CONFIGURATION = new BasicProperty<>(BasicGroupDTO.class, "configuration", ConfigurationVO.class, BasicGroupDTO::getConfiguration, BasicGroupDTO::setConfiguration);

    private ConfigurationVO configuration;

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

}
