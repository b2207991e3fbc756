package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.users.UserActivityType;

/**
 * The client's interface to the {@link org.alnovel.services.users.UserValidationService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface UserValidationRpcService {

    static UserValidationRpcService get() {
        return GWT.create(UserValidationRpcService.class);
    }

    void updateUserActivity(UserActivityType type, RpcCallback<Void> callback);

    void validateEmailChange(String key, RpcCallback<Void> callback);

    void validateRegistration(String key, RpcCallback<Void> callback);
}
