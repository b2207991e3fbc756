package org.alnovel.rpc.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;

/**
 * The client's interface to the {@link org.alnovel.services.system.CaptchaService}: each method takes the service method's parameters and a callback for its result.
 */
public interface CaptchaRpcService {

    static CaptchaRpcService get() {
        return GWT.create(CaptchaRpcService.class);
    }

    void generate(RpcCallback<Long> callback);
}
