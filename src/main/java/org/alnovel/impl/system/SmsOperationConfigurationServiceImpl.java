/*
 * Removes an SMS operation configuration. It first detaches the configuration from the operations
 * collection of its channel configuration, when it has one, and only then removes the entity.
 */
package org.alnovel.impl.system;

import org.springframework.stereotype.Service;

import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.FrameworkException;

/**
 * Implementation class for {@link SmsOperationConfigurationService}
 */
@Service
public class SmsOperationConfigurationServiceImpl extends BaseServiceImpl implements SmsOperationConfigurationServiceLocal {

    /**
     * Removes the configuration of an SMS operation from its channel configuration
     */
    @Override
    public void remove(final Long id) throws FrameworkException {
        final SmsOperationConfiguration operation = find(SmsOperationConfiguration.class, id);
        final SmsChannelConfiguration channelConfiguration = operation.getChannelConfiguration();
        if (channelConfiguration != null) {
            // Done before the removal so the channel configuration's in-memory collection no
            // longer holds the removed operation.
            channelConfiguration.getOperations().remove(operation);
        }
        remove(operation);
    }
}
