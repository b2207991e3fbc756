package org.alnovel.impl.system;

import java.util.Collection;
import java.util.List;

import com.querydsl.core.types.Path;
import org.springframework.beans.BeanWrapperImpl;

import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Group;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.themes.ThemeUsage;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.services.system.ConfigurationService;

/**
 * Local interface for configurations
 */
public interface ConfigurationServiceLocal extends ConfigurationService, CRUDServiceLocal<Configuration, ConfigurationDTO, ConfigurationData, ConfigurationVO> {

    /**
     * Sets in the <code>configuration</code> property of the given model the value object of the given configuration
     */
    static void setConfiguration(final Object model, final Configuration configuration) {
        ConfigurationVO vo = null;
        if (configuration != null) {
            vo = new ConfigurationVO(configuration.getId());
            vo.setName(configuration.getName());
        }
        new BeanWrapperImpl(model).setPropertyValue("configuration", vo);
    }

    /**
     * Schedules the clearing of the cached configuration values
     */
    void clearAccessorCache();

    /**
     * Creates the default configuration of a new network, as a child of its parent configuration
     */
    Configuration createDefaultForNetwork(Network network) throws FrameworkException;

    /**
     * Returns the ancestors of a configuration, from the root, that the logged user can see
     */
    List<Configuration> getConfigurationTreePath(Configuration configuration);

    List<Configuration> listAll();

    List<Configuration> listByThemeUsage(Theme theme, ThemeUsage usage) throws FrameworkException;

    List<Configuration> listVisible() throws FrameworkException;

    /**
     * Removes a group from the group settings of every configuration
     */
    void removeGroup(Group group);

    /**
     * Sets a configurable property, marking it as defined
     */
    <T> void setConfiguration(Configuration configuration, Path<T> path, T value);

    /**
     * Sets the language, country and time zone, and the number, date and time formats of the locale
     */
    void setLocalization(Configuration configuration, Language language, String country, String timeZoneId) throws FrameworkException;

    List<Configuration> sortByHierarchy(Collection<Configuration> configurations) throws FrameworkException;

    <T extends ActiveConfigurationData> T toActiveConfiguration(Class<T> dataType, ConfigurationAccessor accessor) throws FrameworkException;

    AddressConfigurationData toAddressConfiguration(ConfigurationAccessor accessor) throws FrameworkException;

    PhoneConfigurationData toPhoneConfiguration(ConfigurationAccessor accessor) throws FrameworkException;

    void updateSitemapLastModified(Configuration configuration) throws FrameworkException;
}
