/*
 * Lists the trusted devices of one user and lets permitted viewers remove them. The user comes
 * from the "userId" page parameter, or from the logged user when that parameter is absent.
 * initializeComponents stores this locator, and onSearch later sends it to the device service.
 * Removal first asks the service for a password input, then shows a confirmation, and only then
 * calls remove with the typed password, reporting through updateCallback.
 */
package org.alnovel.client.app.access.devices;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.devices.ActivateTrustedDeviceConfirmationField;
import org.alnovel.model.access.devices.TrustedDeviceAction;
import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.access.TrustedDeviceRpcService;
import org.alnovel.utils.Submodule;

/**
 * {@link ListPage} for {@link TrustedDeviceVO}
 */
public class DevicesListPage extends ListPage<TrustedDeviceVO> {

    private TrustedDeviceRpcService trustedDeviceService = TrustedDeviceRpcService.get();
    private UserLocatorVO locator;

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.DEVICES;
    }

    @Override
    protected void initializeComponents() {
        Long id = parameters.getLong("userId");
        // A missing userId means the page shows the logged user's own devices; for example, with
        // no parameter the locator id becomes LoggedUser.getBasicUserId().
        boolean mine = id == null;
        this.locator = new UserLocatorVO();
        locator.setId(mine ? LoggedUser.getBasicUserId() : id);

        // Own devices always get a remove column. Another user's devices get one only when
        // LoggedUser.hasPermission accepts the two listed permissions; otherwise the listener set
        // below has no effect.
        DevicesResults results = new DevicesResults(mine || LoggedUser.hasPermission(Permission.MY_OPERATORS_MANAGE_OPERATORS, Permission.USER_TRUSTED_DEVICES_MANAGE));
        results.setRemoveListener(vo -> removeTrustedDevice(vo));
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.Devices.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<TrustedDeviceVO>> callback) {
        trustedDeviceService.list(locator, asListCallback(callback));
    }

    private void removeTrustedDevice(TrustedDeviceVO vo) {
        trustedDeviceService.getConfirmationPasswordInputForRemove(vo.getId(), input -> UIHelper.confirmRemove(input, ActivateTrustedDeviceConfirmationField.confirmation(vo, TrustedDeviceAction.REMOVE), pwd -> trustedDeviceService.remove(vo.getId(), pwd, updateCallback)));
    }
}
