/*
 * Declares the asynchronous client calls for validating users and changes to their email. The
 * calls either name a user by locator or send a key string, and all of them report only completion
 * through a Void callback.
 */
package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.UserValidationService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface UserValidationRpcService extends RpcService {

    /**
     * Gets the implementation through GWT deferred binding.
     */
    static UserValidationRpcService get() {
        return GWT.create(UserValidationRpcService.class);
    }

    /**
     * Each call that takes a locator acts on the user it locates, not on a key.
     */
    void manuallyValidateEmailChange(UserLocatorVO locator, RpcCallback<Void> callback);

    void manuallyValidateRegistration(UserLocatorVO locator, RpcCallback<Void> callback);

    void resendEmailChangeEmail(UserLocatorVO locator, RpcCallback<Void> callback);

    void resendRegistrationValidationEmail(UserLocatorVO locator, RpcCallback<Void> callback);

    void updateUserActivity(UserActivityType type, RpcCallback<Void> callback);

    /**
     * Both validation calls send a key string, not a user locator.
     */
    void validateEmailChange(String key, RpcCallback<Void> callback);

    void validateRegistration(String key, RpcCallback<Void> callback);
}
