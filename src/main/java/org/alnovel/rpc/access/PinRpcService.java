/*
 * Declares the asynchronous client calls for PINs: listing and reading a user's PINs, loading edit
 * data, saving, setting and removing a PIN, and validating a candidate value. Each method returns
 * void and passes its result to the callback. Single-PIN calls address the PIN by PinLocatorVO,
 * while per-user calls take a UserLocatorVO.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import java.util.List;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.pins.CreatePinDTO;
import org.alnovel.model.access.pins.CurrentCredentialsForPinManage;
import org.alnovel.model.access.pins.PinDTO;
import org.alnovel.model.access.pins.PinData;
import org.alnovel.model.access.pins.PinDetailedVO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.access.pins.PinVO;
import org.alnovel.model.access.pins.SetPinParams;
import org.alnovel.model.access.pins.UserPinsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.ValidationResult;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.PinService}: each method takes the service method's parameters and a callback for its result.
 */
public interface PinRpcService extends RpcService {

    static PinRpcService get() {
        return GWT.create(PinRpcService.class);
    }

    void getData(UserLocatorVO locator, RpcCallback<UserPinsData> callback);

    void getEditData(PinLocatorVO locator, RpcCallback<PinData> callback);

    void getPasswordInputForCreate(RpcCallback<PasswordInputDTO> callback);

    void list(UserLocatorVO locator, RpcCallback<List<PinVO>> callback);

    void locate(PinLocatorVO locator, RpcCallback<PinDetailedVO> callback);

    /**
     * Besides the PIN locator, removal takes a CurrentCredentialsForPinManage value; this is the
     * only call in the interface that sends those credentials.
     */
    void remove(PinLocatorVO locator, CurrentCredentialsForPinManage currentCredentials, RpcCallback<Void> callback);

    void save(PinDTO dto, RpcCallback<Void> callback);

    void set(SetPinParams params, RpcCallback<CreatePinDTO> callback);

    void validate(String value, RpcCallback<ValidationResult> callback);
}
