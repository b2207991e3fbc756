package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the operations users may perform by SMS
 */
public interface SmsOperationConfigurationService extends Service {

    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws FrameworkException;
}
