/*
 * Ties an image to the configuration that customizes it and to the ConfigurationImageType slot it
 * fills. Both fields are added to the inherited image data, each with a getter, a setter and a
 * property constant.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.images.ImageVO;

/**
 * An image customized by a configuration
 */
public class ConfigurationImageVO extends ImageVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, ConfigurationImageVO> CONFIGURATION = new BasicProperty<>(ConfigurationImageVO.class, "configuration", ConfigurationVO.class, ConfigurationImageVO::getConfiguration, ConfigurationImageVO::setConfiguration);
    /**
     * Built with the enum class ConfigurationImageType, so values read or written through this
     * constant are enum constants; the field is null until set.
     */
    public static final BasicProperty<ConfigurationImageType, ConfigurationImageVO> TYPE = new BasicProperty<>(ConfigurationImageVO.class, "type", ConfigurationImageType.class, ConfigurationImageVO::getType, ConfigurationImageVO::setType);

    private ConfigurationVO configuration;
    private ConfigurationImageType type;

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public ConfigurationImageType getType() {
        return type;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setType(final ConfigurationImageType type) {
        this.type = type;
    }
}
