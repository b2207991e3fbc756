/*
 * Declares the brokering operations between users, each user given as a UserLocatorVO. They add a
 * broker, change the main broker, remove a broker, look up one user and broker pair, and read the
 * data for adding and listing brokers. Adds, changes and removals run read-write, and the lookups
 * read-only.
 */
package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringWithUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for brokering
 */
public interface BrokeringService extends Service {

    /**
     * Returns a Long. Together with setMainBroker and removeBroker, it declares
     * IllegalActionException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long addBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator, boolean mainBroker) throws FrameworkException, IllegalActionException;

    @Transaction(TransactionLevel.READ_ONLY)
    AddBrokerData getAddBrokerData(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    BrokeringWithUserVO getByUserAndBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    BrokeringData getData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Declares only IllegalActionException, not FrameworkException like the other write methods.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator) throws IllegalActionException;

    @Transaction(TransactionLevel.READ_WRITE)
    void setMainBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator) throws FrameworkException, IllegalActionException;
}
