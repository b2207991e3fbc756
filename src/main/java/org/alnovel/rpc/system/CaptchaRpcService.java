package org.alnovel.rpc.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.system.CaptchaService}: each method takes the service method's parameters and a callback for its result.
 */
public interface CaptchaRpcService extends RpcService {

    static CaptchaRpcService get() {
        return GWT.create(CaptchaRpcService.class);
    }

    void generate(RpcCallback<Long> callback);
}
