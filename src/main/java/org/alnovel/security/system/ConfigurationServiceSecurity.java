package org.alnovel.security.system;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.users.AdminProductAccessor;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationQuery;
import org.alnovel.model.system.configurations.ConfigurationSearchData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.ConfigurationService;
import org.alnovel.utils.Page;

/**
 * Security implementation for {@link ConfigurationService}. Administrators with the system configuration permissions reach every
 * configuration; otherwise only the specific configurations their admin products allow managing, or managing the content of.
 */
@Security
public class ConfigurationServiceSecurity extends CRUDServiceSecurity<ConfigurationDTO, Configuration, ConfigurationData, ConfigurationVO> implements ConfigurationService {

    @Autowired
    private ConfigurationServiceLocal configurationService;

    public ConfigurationServiceSecurity() {
        super(Configuration.class);
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session may manage the content of the given configuration
     */
    public void checkManageContent(final Configuration configuration) {
        if (!hasManageContent(configuration)) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    public ActiveConfigurationData getActiveConfiguration(final ConfigurationVO configuration) throws FrameworkException {
        checkViewAccess(conversionHandler.convert(Configuration.class, configuration));
        return configurationService.getActiveConfiguration(configuration);
    }

    @Override
    public ConfigurationVO getDefault() throws FrameworkException {
        checkPermission(Permission.SYSTEM_CONFIGURATION_VIEW);
        return configurationService.getDefault();
    }

    @Override
    public ConfigurationSearchData getSearchData() throws FrameworkException {
        checkListPermission();
        return configurationService.getSearchData();
    }

    /**
     * Returns whether the session may manage the content of the given configuration: those it manages, and the specific ones of
     * the admin products' content list
     */
    public boolean hasManageContent(final Configuration configuration) {
        return configuration != null && (hasManageAccess(configuration)
                || isAdmin() && getProducts().admin().getManageContentSpecificConfigurations().contains(configuration));
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Configuration entity) {
        // Configurations are used by every session, so they are always accessible
        return true;
    }

    /**
     * Returns whether the given configuration may be seen when managing content: the visible ones and those whose content is
     * managed
     */
    public boolean isVisibleForManageContent(final Configuration configuration) {
        return hasViewAccess(configuration) || hasManageContent(configuration);
    }

    @Override
    public List<ConfigurationDetailedVO> list() throws FrameworkException {
        checkListPermission();
        return configurationService.list();
    }

    @Override
    public Page<ConfigurationDetailedVO> search(final ConfigurationQuery query) throws FrameworkException {
        checkListPermission();
        return configurationService.search(query);
    }

    @Override
    protected void checkCreateNew(final ConfigurationVO parent) {
        checkPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
        checkViewAccess(conversionHandler.convert(Configuration.class, parent));
    }

    @Override
    protected boolean doHasManageAccess(final Configuration configuration) {
        return isAdmin() && (hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE)
                || getProducts().admin().getManageSpecificConfigurations().contains(configuration));
    }

    @Override
    protected boolean doHasViewAccess(final Configuration configuration) {
        if (!isAdmin()) {
            return false;
        }
        final AdminProductAccessor admin = getProducts().admin();
        return hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) || admin.getManageSpecificConfigurations().contains(configuration)
                || admin.getManageContentSpecificConfigurations().contains(configuration);
    }

    @Override
    protected ConfigurationServiceLocal getImplementation() {
        return configurationService;
    }

    private void checkListPermission() {
        checkPermission(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE, Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT);
    }
}
