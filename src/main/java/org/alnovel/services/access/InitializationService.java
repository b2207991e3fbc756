/*
 * Serves the data the client asks for when it starts, in several forms; all reads are read-only
 * and only ping is read-write.
 */
package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.BasicInitializationWithContentData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the data that the client needs when it starts
 */
public interface InitializationService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    BasicInitializationData getBasicInitializationData() throws FrameworkException;

    /**
     * A second form of the basic data, whose result type adds content to it.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BasicInitializationWithContentData getBasicInitializationWithContentData() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    HomeData getHomeData();

    /**
     * Both the device id and the pin locator are boxed or object types, so either may be passed as
     * null.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    InitializationData getInitializationData(Long deviceId, PinLocatorVO pinLocator);

    /**
     * The only read-write method here, so it runs in a writing transaction and returns nothing.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void ping() throws FrameworkException;
}
