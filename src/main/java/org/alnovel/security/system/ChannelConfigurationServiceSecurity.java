/*
 * Guards channel configurations by checking access on the configuration that owns them. Every
 * view, create and manage check goes to ConfigurationServiceSecurity, after converting a
 * configuration value object into its entity where needed. The CRUD base gets the local
 * implementation from getImplementation.
 */
package org.alnovel.security.system;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ChannelConfigurationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.ChannelConfigurationService;

/**
 * Security implementation for {@link ChannelConfigurationService}: the channel configurations are seen and managed with their
 * configuration
 */
@Security
public class ChannelConfigurationServiceSecurity extends CRUDServiceSecurity<ChannelConfigurationDTO, ChannelConfiguration, ChannelConfigurationData, ChannelConfigurationDataParams>
        implements ChannelConfigurationService {

    /**
     * Local implementation used for listing and, through getImplementation, for the inherited CRUD
     * calls.
     */
    @Autowired
    private ChannelConfigurationServiceLocal channelConfigurationService;
    /**
     * Owns the real rules; this class only maps a channel configuration to its configuration.
     */
    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;

    public ChannelConfigurationServiceSecurity() {
        // Gives the CRUD base the entity type it handles.
        super(ChannelConfiguration.class);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final ChannelConfiguration entity) {
        // Every channel configuration is accessible at this level; the real limit comes from the
        // view and manage checks below.
        return true;
    }

    @Override
    public List<ChannelConfigurationVO> list(final ConfigurationVO configuration) throws FrameworkException {
        // The value object is converted to the Configuration entity first, because the view check
        // works on entities; listing a configuration's channels needs view access to that
        // configuration.
        configurationServiceSecurity.checkViewAccess(conversionHandler.convert(Configuration.class, configuration));
        return channelConfigurationService.list(configuration);
    }

    @Override
    protected void checkCreateNew(final ChannelConfigurationDataParams params) {
        // Creating a channel configuration needs manage access to the configuration named in the
        // params, not just view access.
        configurationServiceSecurity.checkManageAccess(conversionHandler.convert(Configuration.class, params.getConfiguration()));
    }

    @Override
    protected boolean doHasManageAccess(final ChannelConfiguration entity) {
        // A channel configuration may be managed exactly when its configuration may be managed.
        return configurationServiceSecurity.hasManageAccess(entity.getConfiguration());
    }

    @Override
    protected boolean doHasViewAccess(final ChannelConfiguration entity) {
        // View access likewise follows the owning configuration.
        return configurationServiceSecurity.hasViewAccess(entity.getConfiguration());
    }

    @Override
    protected ChannelConfigurationServiceLocal getImplementation() {
        // Returned to the CRUD base so that its load, save and remove calls reach the local
        // service.
        return channelConfigurationService;
    }
}
