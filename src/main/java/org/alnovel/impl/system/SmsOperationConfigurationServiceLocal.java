package org.alnovel.impl.system;

import org.alnovel.services.system.SmsOperationConfigurationService;

/**
 * Local interface for the configurations of the operations of the SMS channel
 */
public interface SmsOperationConfigurationServiceLocal extends SmsOperationConfigurationService {
}
