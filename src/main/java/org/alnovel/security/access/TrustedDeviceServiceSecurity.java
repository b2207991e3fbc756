/*
 * Guards trusted device operations, checking the caller before delegating each to the local
 * trusted device service. Per-device checks load the device by id and judge its owner with
 * hasPermission. The owner always passes; operators need operator permissions and other users the
 * trusted device view or manage permission. Activation steps only need a login, but
 * requestActivationCode also requires any referenced device and mobile phone to belong to the
 * caller. The same view rule backs the entity visibility check.
 */
package org.alnovel.security.access;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.QTrustedDevice;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TrustedDeviceServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.devices.ActivateTrustedDeviceDTO;
import org.alnovel.model.access.devices.RequestActivationResult;
import org.alnovel.model.access.devices.RequestDeviceActivationParams;
import org.alnovel.model.access.devices.TrustedDeviceActivationData;
import org.alnovel.model.access.devices.TrustedDeviceActivationParams;
import org.alnovel.model.access.devices.TrustedDeviceDTO;
import org.alnovel.model.access.devices.TrustedDeviceData;
import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.TrustedDeviceService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TrustedDeviceService}
 */
@Security
public class TrustedDeviceServiceSecurity extends BaseServiceSecurity implements TrustedDeviceService {

    @Autowired
    private TrustedDeviceServiceLocal trustedDeviceService;
    /**
     * Querydsl root for the lookup in getDevice.
     */
    private QTrustedDevice trustedDevice = QTrustedDevice.trustedDevice;

    @Override
    public ActivateTrustedDeviceDTO activate(TrustedDeviceActivationParams params) throws FrameworkException {
        checkLoggedIn();
        return trustedDeviceService.activate(params);
    }

    @Override
    public TrustedDeviceActivationData getActivationData() throws FrameworkException {
        checkLoggedIn();
        return trustedDeviceService.getActivationData();
    }

    @Override
    public PasswordInputDTO getConfirmationPasswordInputForRemove(@NotNull Long id) throws FrameworkException {
        checkManage(id);
        return trustedDeviceService.getConfirmationPasswordInputForRemove(id);
    }

    @Override
    public TrustedDeviceData getData(long id) throws FrameworkException {
        // checkView loads the device for the check, and find loads it again for the owner
        // comparison below.
        checkView(id);
        TrustedDevice device = find(TrustedDevice.class, id);
        TrustedDeviceData data = trustedDeviceService.getData(id);
        // Narrows the implementation's flag: it stays true only for the device's owner or a holder
        // of USER_TRUSTED_DEVICES_MANAGE. An operator's manager who passes through operator
        // permissions does not keep it without that permission.
        data.setCanManage(data.isCanManage() && (getLoggedBasicUser().equals(device.getUser()) || hasPermission(Permission.USER_TRUSTED_DEVICES_MANAGE)));
        return data;
    }

    @Override
    public List<TrustedDeviceVO> list(UserLocatorVO locator) throws FrameworkException {
        // A null locator means the logged user's own devices, and canView then passes at once
        // because the user equals the logged user.
        BasicUser user = locator == null ? getLoggedBasicUser() : getUser(locator);
        if (!canView(user)) {
            throw new PermissionDeniedException();
        }
        return trustedDeviceService.list(new UserLocatorVO(user.getId()));
    }

    @Override
    public void remove(Long id, String confirmationPassword) throws FrameworkException {
        checkManage(id);
        trustedDeviceService.remove(id, confirmationPassword);
    }

    @Override
    public RequestActivationResult requestActivationCode(@NotNull RequestDeviceActivationParams params) throws FrameworkException {
        checkLoggedIn();
        // Both references are optional. A null device id gives no device, and a phone that
        // converts to null is skipped, so only references that are present must belong to the
        // caller.
        TrustedDevice device = getDevice(params.getDeviceId());
        if (device != null && !device.getUser().equals(getLoggedBasicUser())) {
            throw new PermissionDeniedException();
        }
        MobilePhone mobilePhone = conversionHandler.convert(MobilePhone.class, params.getMobilePhone());
        if (mobilePhone != null && !mobilePhone.getUser().equals(getLoggedBasicUser())) {
            throw new PermissionDeniedException();
        }
        return trustedDeviceService.requestActivationCode(params);
    }

    @Override
    public void save(TrustedDeviceDTO dto) throws FrameworkException {
        checkManage(dto.getId());
        trustedDeviceService.save(dto);
    }

    /**
     * Visibility of devices elsewhere follows the view rule on the device's owner.
     */
    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<TrustedDevice>(TrustedDevice.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final TrustedDevice entity) {
                return TrustedDeviceServiceSecurity.this.canView(entity);
            }
        };
    }

    private boolean canManage(final TrustedDevice device) {
        return hasPermission(device.getUser(), true);
    }

    private boolean canView(final BasicUser user) {
        return hasPermission(user, false);
    }

    private boolean canView(final TrustedDevice device) {
        return canView(device.getUser());
    }

    /**
     * Loads the device and throws unless the caller may manage its owner. save, remove and the
     * confirmation input all pass through here.
     */
    private void checkManage(final long id) {
        TrustedDevice device = getDevice(id);
        if (!canManage(device)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkView(final long id) {
        TrustedDevice device = getDevice(id);
        if (!canView(device)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * A null id returns null, which requestActivationCode treats as no device. Otherwise the
     * device is loaded through requiredUniqueResult on its id.
     */
    private TrustedDevice getDevice(final Long id) {
        if (id == null) {
            return null;
        }
        return from(trustedDevice).where(trustedDevice.id.eq(id)).requiredUniqueResult(trustedDevice);
    }

    /**
     * The caller always passes for their own devices. For operators the builder combines
     * MY_OPERATORS_MANAGE_OPERATORS with operator view or manage. For other users it uses my()
     * with the trusted device view or manage permission.
     */
    private boolean hasPermission(final BasicUser user, final boolean manage) {
        if (user.equals(getLoggedBasicUser())) {
            return true;
        }
        if (user instanceof Operator) {
            return permission(user).my(Permission.MY_OPERATORS_MANAGE_OPERATORS).user(
                    manage ? Permission.USER_OPERATORS_MANAGE : Permission.USER_OPERATORS_VIEW).granted();
        }
        return permission(user).my().user(
                manage ? Permission.USER_TRUSTED_DEVICES_MANAGE : Permission.USER_TRUSTED_DEVICES_VIEW).granted();
    }

}
