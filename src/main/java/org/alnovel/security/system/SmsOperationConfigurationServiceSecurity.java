/*
 * Guards removal of SMS operation configurations by requiring manage access to the configuration
 * that owns them, reached through the operation's channel configuration.
 */
package org.alnovel.security.system;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.impl.system.SmsOperationConfigurationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.SmsOperationConfigurationService;

/**
 * Security implementation for {@link SmsOperationConfigurationService}: the SMS operations are managed with their configuration
 */
@Security
public class SmsOperationConfigurationServiceSecurity extends BaseServiceSecurity implements SmsOperationConfigurationService {

    /**
     * Local service that performs the removal.
     */
    @Autowired
    private SmsOperationConfigurationServiceLocal smsOperationConfigurationService;
    /**
     * Decides manage access for the owning configuration.
     */
    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;

    @Override
    public void remove(final Long id) throws FrameworkException {
        // The entity is loaded first because the check needs its owner chain.
        final SmsOperationConfiguration operation = find(SmsOperationConfiguration.class, id);
        // Walks from the operation to its channel configuration and then to its configuration;
        // removal goes ahead only after manage access there is checked.
        configurationServiceSecurity.checkManageAccess(operation.getChannelConfiguration().getConfiguration());
        smsOperationConfigurationService.remove(id);
    }
}
