/*
 * Local brokering operations: adding or removing one broker of a user, removing all of them, and
 * finding the active brokering between a user and a broker.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.Brokering;
import org.alnovel.entities.users.User;
import org.alnovel.model.FrameworkException;
import org.alnovel.services.users.BrokeringService;

/**
 * Local interface for brokering
 */
public interface BrokeringServiceLocal extends BrokeringService {

    Long addBroker(User user, User broker, boolean mainBroker, boolean notifyUser);

    Brokering getActiveBrokering(User user, User broker) throws FrameworkException;

    void removeAll(User user) throws FrameworkException;

    void removeBroker(User user, User broker);
}
