/*
 * Wraps the ObjectMapper held by the injected JacksonConfiguration so that callers parse and write
 * JSON through one shared mapper. The reading and writing methods fetch the mapper on each call
 * through getObjectMapper, so the configuration must be injected before they are used. nodeValue
 * needs no mapper: it walks a parsed tree and turns it into plain maps, lists and scalars.
 */
package org.alnovel.server.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converts objects to and from JSON, with the server's {@link ObjectMapper}
 */
@Component
public class JsonConverter {

    /**
     * Set by Spring. On an instance created with new it stays null, and each call through
     * getObjectMapper then fails with a NullPointerException.
     */
    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    public ObjectMapper getObjectMapper() {
        return jacksonConfiguration.getObjectMapper();
    }

    /**
     * Returns the plain Java value of the given node: a map for an object, a list for an array, a
     * string, a boolean, an integral number, a {@link java.math.BigDecimal} for other numbers, or
     * null
     */
    public Object nodeValue(final JsonNode node) {
        if (node == null || node.isNull() || node.isMissingNode()) {
            return null;
        } else if (node.isObject()) {
            // A LinkedHashMap keeps the fields in document order, so {"b":1,"a":2} yields the keys
            // b, then a.
            final Map<String, Object> map = new LinkedHashMap<>();
            final Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                final Map.Entry<String, JsonNode> field = fields.next();
                // Recursion turns nested objects and arrays into nested maps and lists.
                map.put(field.getKey(), nodeValue(field.getValue()));
            }
            return map;
        } else if (node.isArray()) {
            final List<Object> list = new ArrayList<>(node.size());
            for (final JsonNode element : node) {
                list.add(nodeValue(element));
            }
            return list;
        } else if (node.isBoolean()) {
            return node.booleanValue();
        } else if (node.isIntegralNumber()) {
            // Keeps the Number type the parser chose, such as Integer for 5 or Long for a value
            // beyond the int range.
            return node.numberValue();
        } else if (node.isNumber()) {
            // Any remaining number, such as 1.5, becomes a BigDecimal rather than a double.
            return node.decimalValue();
        }
        // Other node kinds, such as text, are returned as their text.
        return node.asText();
    }

    public JsonNode readTree(final String json) throws JsonProcessingException {
        return getObjectMapper().readTree(json);
    }

    public <T> T readValue(final String json, final Class<T> type) throws IOException {
        return getObjectMapper().readValue(json, type);
    }

    public String writeValueAsString(final Object value) throws JsonGenerationException, JsonMappingException {
        try {
            return getObjectMapper().writeValueAsString(value);
        } catch (final JsonGenerationException | JsonMappingException e) {
            // The two declared subtypes are rethrown unchanged.
            throw e;
        } catch (final JsonProcessingException e) {
            // Any other processing error is wrapped as a JsonMappingException to fit the declared
            // throws clause. The original message and cause are kept, and the generator is null
            // because none is at hand.
            throw JsonMappingException.from((com.fasterxml.jackson.core.JsonGenerator) null, e.getOriginalMessage(), e);
        }
    }
}
