/*
 * Declares the asynchronous client calls for trusted devices: requesting an activation code,
 * reading activation data and activating, listing a user's devices, reading and saving one device,
 * and removing one. Each method passes its result to the callback.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import java.util.List;
import org.alnovel.client.utils.RpcCallback;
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
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.TrustedDeviceService}: each method takes the service method's parameters and a callback for its result.
 */
public interface TrustedDeviceRpcService extends RpcService {

    static TrustedDeviceRpcService get() {
        return GWT.create(TrustedDeviceRpcService.class);
    }

    void activate(TrustedDeviceActivationParams params, RpcCallback<ActivateTrustedDeviceDTO> callback);

    void getActivationData(RpcCallback<TrustedDeviceActivationData> callback);

    /**
     * Pairs by type with remove below, which takes the device id together with a confirmation
     * password given as a String.
     */
    void getConfirmationPasswordInputForRemove(Long id, RpcCallback<PasswordInputDTO> callback);

    /**
     * Takes a primitive long, unlike the Long ids elsewhere in this interface, so a null id cannot
     * be passed here.
     */
    void getData(long id, RpcCallback<TrustedDeviceData> callback);

    void list(UserLocatorVO locator, RpcCallback<List<TrustedDeviceVO>> callback);

    void remove(Long id, String confirmationPassword, RpcCallback<Void> callback);

    void requestActivationCode(RequestDeviceActivationParams params, RpcCallback<RequestActivationResult> callback);

    void save(TrustedDeviceDTO dto, RpcCallback<Void> callback);
}
