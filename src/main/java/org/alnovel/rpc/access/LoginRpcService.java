/*
 * Declares the client's login and session calls: reading login data and the authenticated user,
 * logging in with a plain or detailed result, checking a secondary password, replacing the session
 * and logging out. Each posts its arguments as a JSON array to rpc/{path}/{method} through the
 * generated RpcProxy.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.users.users.UserLoginDetailedResult;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.LoginService}: each method takes the service method's parameters and a callback for its result.
 */
public interface LoginRpcService extends RpcService {

    static LoginRpcService get() {
        return GWT.create(LoginRpcService.class);
    }

    void checkSecondaryPassword(String password, RpcCallback<Void> callback);

    void getAuthenticatedUser(RpcCallback<UserAuthVO> callback);

    void getLoginData(String channelName, Long deviceId, PinLocatorVO pinLocator, RpcCallback<LoginData> callback);

    void getSecondaryPasswordInput(RpcCallback<PasswordInputDTO> callback);

    void login(LoginDTO params, RpcCallback<UserLoginResult> callback);

    void loginUser(UserLoginDTO params, RpcCallback<UserLoginDetailedResult> callback);

    void logout(RpcCallback<Void> callback);

    void logoutUser(String token, RpcCallback<Boolean> callback);

    /**
     * Any call here that fails with a LoggedOutException sets RpcConfig's session-expired flag,
     * whether or not a callback is given.
     */
    void replaceSession(RpcCallback<String> callback);
}
