package org.alnovel.rpc.messaging;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.messaging.MessageService}: each method takes the service method's parameters and a callback for its result.
 */
public interface MessageRpcService extends RpcService {

    static MessageRpcService get() {
        return GWT.create(MessageRpcService.class);
    }

    void send(SendMessageDTO message, RpcCallback<Long> callback);
}
