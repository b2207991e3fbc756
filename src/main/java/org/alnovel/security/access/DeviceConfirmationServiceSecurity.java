/*
 * Guards device confirmations: creating, loading and producing barcodes require a logged-in user.
 * Approval and rejection go through doAction, which also accepts guest sessions. A guest may act
 * only when the channel configuration of the device's owner does not demand authentication, and
 * the action then runs as that owner. The entity check limits a confirmation to the user it
 * belongs to, or to any session when it has no user.
 */
package org.alnovel.security.access;

import org.alnovel.entities.access.DeviceConfirmation;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.DeviceConfirmationServiceLocal;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationApprovalData;
import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.access.DeviceConfirmationService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class DeviceConfirmationServiceSecurity extends BaseServiceSecurity implements DeviceConfirmationService {

    @Autowired
    private DeviceConfirmationServiceLocal deviceConfirmationService;
    /**
     * Looks up the trusted device directly by id when the caller is a guest.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    /**
     * Runs the approve or reject action under a session built for the device's owner.
     */
    @Autowired
    private InvokerHandler invokerHandler;

    @Override
    public void approve(final long id, final long deviceId, final String hmac) {
        // Delegates to doAction with approve true; reject takes the same path with false.
        doAction(id, deviceId, hmac, true);
    }

    @Override
    public SerializableInputStream barcode(final DeviceConfirmationBarcodeParams params) {
        checkLoggedIn();
        return deviceConfirmationService.barcode(params);
    }

    @Override
    public DeviceConfirmationVO create(final CreateDeviceConfirmationParams params) {
        checkLoggedIn();
        return deviceConfirmationService.create(params);
    }

    @Override
    public DeviceConfirmationApprovalData getApprovalData(final long deviceId) {
        // Passed through with no session check, so guests reach it as well.
        return deviceConfirmationService.getApprovalData(deviceId);
    }

    @Override
    public DeviceConfirmationVO load(final Long id) throws FrameworkException {
        checkLoggedIn();
        return deviceConfirmationService.load(id);
    }

    @Override
    public void reject(final long id, final long deviceId, final String hmac) {
        doAction(id, deviceId, hmac, false);
    }

    @Override
    public void remove(final Long id) {
        // The loaded entity is not kept; the lookup runs first so that a failure to find it stops
        // the call before the local remove runs.
        find(DeviceConfirmation.class, id);
        deviceConfirmationService.remove(id);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<DeviceConfirmation>(DeviceConfirmation.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final DeviceConfirmation entity) {
                // A confirmation with no user is visible to any session; one with a user is
                // visible only when it equals the logged basic user, so user A's confirmation is
                // hidden from user B.
                if (entity.getUser() != null && !entity.getUser().equals(sessionData.getLoggedBasicUser())) {
                    return false;
                }
                return true;
            }
        };
    }

    private void doAction(final long id, final long deviceId, final String hmac, final boolean approve) {
        // The action is built once so the guest and logged-in branches run the same approve or
        // reject call.
        Runnable action = () -> {
            if (approve) {
                deviceConfirmationService.approve(id, deviceId, hmac);
            } else {
                deviceConfirmationService.reject(id, deviceId, hmac);
            }
        };
        SessionData sessionData = getSessionData();
        // Guests have no user of their own, so the device owner's channel configuration decides
        // whether the call may go on.
        if (sessionData.isGuest()) {
            TrustedDevice device = rawEntityManagerHandler.find(TrustedDevice.class, deviceId);
            // The configuration is read for the device owner and for the channel the guest request
            // came in on.
            ChannelAccessAccessor channelAccessAccessor = configurationHandler.getAccessAccessor(device.getUser()).getChannelConfiguration(sessionData.getAccessChannel());
            boolean requireAuth = channelAccessAccessor.isRequireAuthenticationForDeviceConfirmation();
            if (requireAuth) {
                throw new PermissionDeniedException();
            } else {
                // The run-as session pairs the device owner with the current session data, so the
                // local service runs with the owner as the user.
                DirectUserSessionData runAsSession = new DirectUserSessionData(device.getUser(), sessionData);
                // runAs takes a lambda that returns a value, so the action is wrapped and null is
                // returned.
                invokerHandler.runAs(runAsSession, () -> {
                    action.run();
                    return null;
                });
            }
        } else {
            // Logged-in sessions run the action directly under their own identity.
            action.run();
        }
    }

}
