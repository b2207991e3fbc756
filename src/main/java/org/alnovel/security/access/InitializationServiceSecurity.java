/*
 * Exposes the basic, content-bearing, home and per-device initialization data by passing each call
 * straight to the local service with no session or permission check at this layer. ping has an
 * empty body, so a call to it only shows that the request got through the security layer.
 * resolveEntityCheck returns null, so this service supplies no per-entity visibility check.
 */
package org.alnovel.security.access;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.InitializationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.BasicInitializationWithContentData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.InitializationService;
import org.alnovel.services.banking.AccountService;
import org.alnovel.services.banking.PaymentService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class InitializationServiceSecurity extends BaseServiceSecurity implements InitializationService {

    @Autowired
    private InitializationServiceLocal initializationService;
    @Autowired
    @Security
    private PaymentService paymentService;
    @Autowired
    @Security
    private AccountService accountService;

    @Override
    public BasicInitializationData getBasicInitializationData() throws FrameworkException {
        return initializationService.getBasicInitializationData();
    }

    @Override
    public BasicInitializationWithContentData getBasicInitializationWithContentData() throws FrameworkException {
        return initializationService.getBasicInitializationWithContentData();
    }

    @Override
    public HomeData getHomeData() {
        return initializationService.getHomeData();
    }

    @Override
    public InitializationData getInitializationData(final Long deviceId, final PinLocatorVO pinLocator) {
        // The device id and PIN locator are handed on unchanged, so any handling of null values is
        // up to the local service.
        return initializationService.getInitializationData(deviceId, pinLocator);
    }

    /**
     * A normal return carries no data; its only effect is that the call went through this layer
     * without an exception.
     */
    public void ping() throws FrameworkException {
        // Nothing to do
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // No entity type is checked by this service, so no check is supplied.
        return null;
    }

}
