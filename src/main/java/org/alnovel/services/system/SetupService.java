/*
 * Declares two read-only queries about the first setup: whether it is done, and the data for
 * performing it.
 */
package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the first setup of a new installation
 */
public interface SetupService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    SetupData getSetupData() throws FrameworkException;

    /**
     * Returns a primitive boolean and declares no checked exception, so the result is never null.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    boolean isSetupDone();
}
