package org.alnovel.impl.system;

import org.alnovel.entities.system.Configuration;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Reads the images a configuration customizes, such as its logos
 */
public interface ConfigurationImageServiceLocal {

    /**
     * Returns the image of the given type of a configuration, or of its ancestors, or null
     */
    ConfigurationImageVO getImageVO(Long configurationId, ConfigurationImageType type);

    /**
     * Returns the URL of the image of the given type, or null
     */
    String getUrl(Configuration configuration, ConfigurationImageType type);

    /**
     * Reads the content of the image of the given type of a configuration, or of the global default when null
     */
    SerializableInputStream readByConfigurationAndType(Configuration configuration, ConfigurationImageType type);
}
