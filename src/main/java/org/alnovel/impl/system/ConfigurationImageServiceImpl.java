package org.alnovel.impl.system;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ConfigurationImage;
import org.alnovel.entities.system.QConfigurationImage;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.StringHelper;

/**
 * Implementation class for {@link ConfigurationImageServiceLocal}. A configuration uses its own image of each type, or else the one
 * of its nearest ancestor, or else the built-in default image.
 */
@Service
public class ConfigurationImageServiceImpl extends BaseServiceImpl implements ConfigurationImageServiceLocal {

    private static final QConfigurationImage $ = QConfigurationImage.configurationImage;

    @Autowired
    private StoredFileHandler storedFileHandler;

    @Override
    public ConfigurationImageVO getImageVO(final Long configurationId, final ConfigurationImageType type) {
        final Configuration configuration = configurationId == null ? null : find(Configuration.class, configurationId);
        final ConfigurationImage image = resolve(configuration, type);
        final ConfigurationImageVO vo = image == null ? new ConfigurationImageVO() : conversionHandler.convert(ConfigurationImageVO.class, image);
        vo.setType(type);
        vo.setConfiguration(image == null ? null : new ConfigurationVO(image.getConfiguration().getId()));
        return vo;
    }

    /**
     * Returns the address of the image of the given type for the configuration: its content path, with the configuration which
     * holds it, or the path of the default image when none does
     */
    @Override
    public String getUrl(final Configuration configuration, final ConfigurationImageType type) {
        final ConfigurationImage image = resolve(configuration == null ? getConfiguration().getConfiguration() : configuration, type);
        final String fullUrl = configuration == null ? getConfiguration().getFullUrl() : configurationHandler.getAccessor(configuration).getFullUrl();
        final StringBuilder url = new StringBuilder(StringHelper.emptyIfNull(fullUrl)).append("/content/images/");
        if (image == null) {
            url.append("configurationDefault/").append(type.name());
        } else {
            url.append("currentConfiguration/").append(type.name()).append("?configurationId=").append(image.getConfiguration().getId());
            if (image.getLastModified() != null) {
                url.append("&mod=").append(image.getLastModified().getTime());
            }
        }
        return url.toString();
    }

    /**
     * Returns the content of the image of the given type for the configuration (the one of the session when null), or null when
     * the default image is used
     */
    @Override
    public SerializableInputStream readByConfigurationAndType(final Configuration configuration, final ConfigurationImageType type) {
        final ConfigurationImage image = resolve(configuration == null ? getConfiguration().getConfiguration() : configuration, type);
        return image == null ? null : storedFileHandler.getContent(image);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.configuration().network(), true);
    }

    /**
     * Returns the image of the given type of the configuration or of its nearest ancestor which has one
     */
    private ConfigurationImage resolve(final Configuration configuration, final ConfigurationImageType type) {
        for (Configuration current = configuration; current != null; current = current.getParent()) {
            final ConfigurationImage image = from($).where($.configuration().eq(current), $.type.eq(type)).orderBy($.id.desc()).singleResult($);
            if (image != null) {
                return image;
            }
        }
        return null;
    }
}
