/*
 * Declares the client's calls on device confirmations: creating one, reading the data its approval
 * needs, approving or rejecting it with an hmac, and loading or removing it by id, each posted as
 * a JSON array by the generated RpcProxy.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationApprovalData;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.DeviceConfirmationService}: each method takes the service method's parameters and a callback for its result.
 */
public interface DeviceConfirmationRpcService extends RpcService {

    static DeviceConfirmationRpcService get() {
        return GWT.create(DeviceConfirmationRpcService.class);
    }

    /**
     * The primitive long ids are written as JSON numbers and can never be null, unlike the Long id
     * that load and remove take.
     */
    void approve(long id, long deviceId, String hmac, RpcCallback<Void> callback);

    void create(CreateDeviceConfirmationParams params, RpcCallback<DeviceConfirmationVO> callback);

    void getApprovalData(long deviceId, RpcCallback<DeviceConfirmationApprovalData> callback);

    void load(Long id, RpcCallback<DeviceConfirmationVO> callback);

    void reject(long id, long deviceId, String hmac, RpcCallback<Void> callback);

    void remove(Long id, RpcCallback<Void> callback);
}
