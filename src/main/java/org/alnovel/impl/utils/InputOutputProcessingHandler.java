package org.alnovel.impl.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.Method;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Processes the objects exchanged with clients: the parameters of invocations, their results and the events pushed to clients. Each
 * processing gives the object to use and, when requested, its JSON form, used to log it.
 */
@Component
public class InputOutputProcessingHandler {

    private static final Logger LOG = LogManager.getLogger(InputOutputProcessingHandler.class);

    @Autowired
    private JsonConverter jsonConverter;

    /**
     * Processes an object received from a client
     */
    public <T> Pair<T, JsonNode> processFromClient(final T object, final boolean json) {
        return Pair.create(object, json ? toJson(object) : null);
    }

    /**
     * Processes the result of the given service method
     */
    public Pair<Object, JsonNode> processMethodResult(final Method method, final Object result, final boolean json) {
        if (method.getReturnType() == void.class) {
            return Pair.create(null, null);
        }
        return processToClient(result, json);
    }

    /**
     * Processes an object sent to a client. Errors are given as their type and message.
     */
    public <T> Pair<T, JsonNode> processToClient(final T object, final boolean json) {
        return Pair.create(object, json ? toJson(object) : null);
    }

    private JsonNode toJson(final Object object) {
        if (object instanceof Throwable) {
            final Throwable error = (Throwable) object;
            final ObjectNode node = JsonNodeFactory.instance.objectNode();
            node.put("error", error.getClass().getName());
            node.put("message", error.getMessage());
            return node;
        }
        try {
            return jsonConverter.getObjectMapper().valueToTree(object);
        } catch (final RuntimeException e) {
            LOG.debug("Error converting to JSON: " + object, e);
            return JsonNodeFactory.instance.textNode(String.valueOf(object));
        }
    }

}
