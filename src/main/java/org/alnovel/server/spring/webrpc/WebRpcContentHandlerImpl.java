package org.alnovel.server.spring.webrpc;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Handles the content of web RPC calls. Errors are sent to the browser as a JSON object with the
 * error's type and message.
 */
public class WebRpcContentHandlerImpl {

    /**
     * Returns the JSON object which describes the given error: <code>errorType</code>, the simple
     * name of its class, and <code>message</code>, its message when it has one
     */
    public static Object wrapError(final Throwable error, final ObjectMapper objectMapper) {
        final ObjectNode node = objectMapper.createObjectNode();
        node.put("errorType", error.getClass().getSimpleName());
        if (error.getMessage() != null) {
            node.put("message", error.getMessage());
        }
        return node;
    }
}
