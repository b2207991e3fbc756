/*
 * Declares a single read-only lookup of the installation's license as a LicenseVO.
 */
package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the license of this installation
 */
public interface LicenseService extends Service {

    /**
     * Takes no argument, since the license belongs to the installation rather than to a caller.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    LicenseVO getLicense() throws FrameworkException;
}
