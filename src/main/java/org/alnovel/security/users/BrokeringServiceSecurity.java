/*
 * Gates each brokering operation on a logged-in session, then hands the same arguments to the
 * local brokering service and returns its result unchanged. The session check runs before any
 * delegation, so a call from a guest never reaches the local service. The wrapper reads no locator
 * and does not compare the user and the broker they name.
 */
package org.alnovel.security.users;

import org.alnovel.impl.users.BrokeringServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringWithUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.BrokeringService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the brokering service. Only logged users call it.
 */
@Security
public class BrokeringServiceSecurity extends BaseServiceSecurity implements BrokeringService {

    /**
     * Spring injects this field, so it is null until the bean is wired; every method delegates to
     * it.
     */
    @Autowired
    private BrokeringServiceLocal brokeringService;

    @Override
    public Long addBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator, final boolean mainBroker) throws FrameworkException, IllegalActionException {
        checkLoggedIn();
        return brokeringService.addBroker(userLocator, brokerLocator, mainBroker);
    }

    @Override
    public AddBrokerData getAddBrokerData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        return brokeringService.getAddBrokerData(locator);
    }

    @Override
    public BrokeringWithUserVO getByUserAndBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator) throws FrameworkException {
        checkLoggedIn();
        return brokeringService.getByUserAndBroker(userLocator, brokerLocator);
    }

    @Override
    public BrokeringData getData(final UserLocatorVO locator) throws FrameworkException {
        checkLoggedIn();
        return brokeringService.getData(locator);
    }

    @Override
    public void removeBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator) throws IllegalActionException {
        checkLoggedIn();
        brokeringService.removeBroker(userLocator, brokerLocator);
    }

    @Override
    public void setMainBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator) throws FrameworkException, IllegalActionException {
        checkLoggedIn();
        brokeringService.setMainBroker(userLocator, brokerLocator);
    }
}
